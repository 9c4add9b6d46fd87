/*
 * Routes cloud completion requests from the commit message editor to CommitMessagesClient.
 * isApplicable looks only at the editor type. resolveClient returns that client only when its
 * profile is among the offered profiles, and null otherwise.
 */
package com.intellij.ml.llm.vcs.completion

import ai.grazie.model.llm.profile.LLMProfileID
import com.intellij.codeInsight.inline.completion.editor.InlineCompletionEditorType
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.completion.cloud.client.selection.ClientSelectionStrategy

class CommitMessagesClientSelectionStrategy : ClientSelectionStrategy() {
  override suspend fun isApplicable(request: CloudCompletionRequest, profiles: List<LLMProfileID>): Boolean {
    return InlineCompletionEditorType.get(request.parameters.editor) == InlineCompletionEditorType.COMMIT_MESSAGES
  }

  override suspend fun resolveClient(
    request: CloudCompletionRequest,
    profiles: List<LLMProfileID>
  ): CloudCompletionClient<*>? {
    return with(CommitMessagesClient) {
      // Inside with, this is the CommitMessagesClient object.
      if (profiles.contains(profileId)) this
      else null
    }
  }
}
