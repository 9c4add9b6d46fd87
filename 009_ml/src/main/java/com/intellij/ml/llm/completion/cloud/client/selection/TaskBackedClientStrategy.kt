package com.intellij.ml.llm.completion.cloud.client.selection

import ai.grazie.model.llm.profile.LLMProfileID
import ai.grazie.model.task.id.TaskID
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.core.models.LlmProfileService
import com.intellij.openapi.components.service

/**
 * Applicable when the AI platform offers its task.
 */
abstract class TaskBackedClientStrategy : ClientSelectionStrategy() {
  abstract val taskID: TaskID

  override suspend fun isApplicable(request: CloudCompletionRequest, profiles: List<LLMProfileID>): Boolean {
    return isSupported(taskID)
  }

  protected fun isSupported(taskID: TaskID): Boolean {
    return taskID in service<LlmProfileService>().availableTasks
  }
}
