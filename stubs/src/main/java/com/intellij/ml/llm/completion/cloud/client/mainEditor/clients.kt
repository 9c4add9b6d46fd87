// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.completion.cloud.client.mainEditor

import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient

/** A client of the code completion task; the AI platform is not reached here, so it composes and proposes nothing. */
class CodeCompleteTaskClient private constructor(override val name: String) : CloudCompletionClient<MLCompletionContext> {
  override suspend fun composeContext(request: CloudCompletionRequest): MLCompletionContext? = null

  override suspend fun getVariants(context: MLCompletionContext): List<StreamingProposal> = emptyList()

  companion object {
    val fast: CodeCompleteTaskClient = CodeCompleteTaskClient("Code Complete Fast")
  }
}

/** The text completion client; the AI platform is not reached here, so it composes and proposes nothing. */
object GrazieProCompletionClient : CloudCompletionClient<MLCompletionContext> {
  override val name: String = "Text Completion"

  override suspend fun composeContext(request: CloudCompletionRequest): MLCompletionContext? = null

  override suspend fun getVariants(context: MLCompletionContext): List<StreamingProposal> = emptyList()
}
