package com.intellij.ml.llm.completion.cloud.context.mainEditor

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest

import kotlinx.coroutines.flow.Flow

// Collects the context items of a single collector for the captured request
internal class CollectorCollectLambda(private val request: CloudCompletionRequest) {
  /**
   * Binds the captured request so collectors can be mapped with one argument; the flow comes
   * straight from the collector.
   */
  suspend operator fun invoke(collector: ContextCollector): Flow<ContextItem> {
    return collector.collect(request)
  }
}
