// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.completion.cloud.context.mainEditor

import ai.grazie.code.features.common.completion.context.strategy.ContextCollectionStrategy
import com.intellij.ml.llm.codeEngine.IJVirtualPath
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class ContextItem(val path: String, val content: String)

interface ContextCollector {
  suspend fun collect(request: CloudCompletionRequest): Flow<ContextItem>

  companion object {
    val EMPTY: ContextCollector = object : ContextCollector {
      override suspend fun collect(request: CloudCompletionRequest): Flow<ContextItem> = emptyFlow()
    }
  }
}

abstract class CodeEngineContextCollectorAdapter {
  abstract val id: String

  abstract suspend fun createStrategy(request: CloudCompletionRequest): ContextCollectionStrategy<IJVirtualPath>
}
