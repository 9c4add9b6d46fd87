// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.completion.cloud.client

import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest

interface CloudCompletionClient<T : MLCompletionContext> {
  val name: String

  /** The context for the request, or null when none can be composed. */
  suspend fun composeContext(request: CloudCompletionRequest): T?

  suspend fun getVariants(context: T): List<StreamingProposal>
}
