/*
 * Offers Grazie one-line text completion in plain-text files. isApplicable first runs local checks
 * on two feature toggles and the file type. Only if those pass does it defer to the base
 * strategy's check for the one-line text task. resolveClient then always yields
 * GrazieProCompletionClient.
 */
package com.intellij.ml.llm.completion.cloud.client.selection

import ai.grazie.gen.tasks.text.complete.oneLine.trfNlc.TextOneLineCompleteTaskDescriptor
import ai.grazie.model.llm.profile.LLMProfileID
import ai.grazie.model.task.id.TaskID
import ai.grazie.model.task.library.v2.Default

import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.GrazieProCompletionClient
import com.intellij.ml.llm.completion.cloud.settings.FeatureToggles
import com.intellij.openapi.fileTypes.PlainTextFileType

/**
 * Strategy that works ONLY IN plain TEXT files
 */
class TextCompletionStrategy: TaskBackedClientStrategy() {
  override val taskID: TaskID
    get() = TextOneLineCompleteTaskDescriptor.name.tag(Default.tag)

  /**
   * The local checks run first, so the suspending base check is skipped for other file types or
   * when a toggle is off.
   */
  override suspend fun isApplicable(request: CloudCompletionRequest, profiles: List<LLMProfileID>): Boolean {
    return isApplicableForText(request)
           && super.isApplicable(request, profiles)
  }

  override suspend fun resolveClient(request: CloudCompletionRequest, profiles: List<LLMProfileID>): CloudCompletionClient<*> {
    return GrazieProCompletionClient
  }

  /**
   * Both toggles must be on, and the file's type must be a PlainTextFileType, so code files never
   * qualify.
   */
  private fun isApplicableForText(request: CloudCompletionRequest): Boolean {
    return FeatureToggles.completionInTextFileEnabled
           && FeatureToggles.useGrazieForTextCompletionInText
           && request.parameters.file.fileType is PlainTextFileType
  }
}
