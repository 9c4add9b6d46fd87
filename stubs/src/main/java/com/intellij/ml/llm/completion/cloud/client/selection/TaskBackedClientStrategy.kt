// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.completion.cloud.client.selection

import ai.grazie.model.llm.profile.LLMProfileID
import ai.grazie.model.task.id.TaskID
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.core.models.LlmProfileService
import com.intellij.openapi.components.service

/** Applicable when its task is supported: one the AI platform offers. */
abstract class TaskBackedClientStrategy : ClientSelectionStrategy() {
  abstract val taskID: TaskID

  override suspend fun isApplicable(request: CloudCompletionRequest, profiles: List<LLMProfileID>): Boolean {
    return isSupported(taskID)
  }

  protected fun isSupported(taskID: TaskID): Boolean = taskID in service<LlmProfileService>().getAvailableTasks()
}
