// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.javaee.spring.completion.context

import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextItem
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/** Finds the project's Spring components; the Spring model is not here, so it finds none. */
class SpringComponentsFinder(val project: Project) {
  interface Component {
    fun createContextFromPsiClass(): ContextItem?
  }

  suspend fun findControllers(): List<Component> = emptyList()

  suspend fun findServices(): List<Component> = emptyList()
}

@Service(Service.Level.PROJECT)
class SpringContextCache {
  var cachedContext: List<ContextItem>? = null
    private set

  fun cacheContext(context: List<ContextItem>) {
    cachedContext = context
  }

  companion object {
    fun getInstance(project: Project): SpringContextCache = project.service()
  }
}
