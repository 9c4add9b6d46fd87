/*
 * Computes Spring controller and service context for completion and caches it per project, running
 * the calculation on a one-thread dispatcher in the service's coroutine scope. A cached result
 * returns at once; otherwise the caller queues a job and waits, and the job rechecks the cache so
 * queued callers don't repeat the work.
 */
package com.intellij.ml.llm.javaee.spring.completion.context

import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextItem
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Service(Service.Level.PROJECT)
class AsyncSpringContextService(private val project: Project, private val cs: CoroutineScope) {
  // Single-threaded so that context calculations never run concurrently
  private val contextDispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)
  private val componentsFinder = SpringComponentsFinder(project)

  suspend fun collectContext(maxFiles: Int): List<ContextItem>? {
    val cache = SpringContextCache.getInstance(project)

    cache.cachedContext?.let { return it }

    // The job belongs to the service scope, so cancelling a waiting caller ends only its join and
    // not the calculation.
    cs.launch(contextDispatcher) {
      if (cache.cachedContext != null) return@launch
      val context = calculateContext(maxFiles)
      cache.cacheContext(context)
    }.join()

    return cache.cachedContext
  }

  private suspend fun calculateContext(maxFiles: Int): List<ContextItem> {
    val components = componentsFinder.findControllers() + componentsFinder.findServices()
    // Controllers come before services, so a small limit drops services first, and zero yields an
    // empty list.
    val considerComponents = components.take(maxFiles)

    return readAction {
      considerComponents.mapNotNull { it.createContextFromPsiClass() }
    }
  }

  companion object {
    fun getInstance(project: Project): AsyncSpringContextService = project.service()
  }
}
