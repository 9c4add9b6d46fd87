/*
 * Chooses the fast code-completion client when the fast code-completion task is supported but its
 * alibaba-tagged variant is not. isApplicable reaches this from two support checks and, if a
 * registry flag is on, also logs the inputs behind the decision. resolveClient then returns the
 * fast client for any request.
 */
package com.intellij.ml.llm.completion.cloud.client.selection

import ai.grazie.gen.tasks.code.complete.llm.fast.CodeCompleteFastTaskDescriptor
import ai.grazie.model.llm.profile.LLMProfileID
import ai.grazie.model.task.id.TaskID
import ai.grazie.model.task.id.TaskTag
import ai.grazie.model.task.library.v2.Default

import com.intellij.ide.RegionSettings
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.CodeCompleteTaskClient
import com.intellij.ml.llm.core.models.LlmProfileService
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry

class CodeCompleteInChina: TaskBackedClientStrategy() {

  override val taskID: TaskID
    get() = CodeCompleteFastTaskDescriptor.name.tag(Default.tag)

  private val extensiveLoggingEnabled: Boolean
    get() = Registry.get("completion.cloud.loggingForAvailability").asBoolean()

  override suspend fun isApplicable(request: CloudCompletionRequest, profiles: List<LLMProfileID>): Boolean {
    // Same task name as taskID with only the tag swapped, so the two support checks differ in the
    // tag alone.
    val alibabaTaskID = taskID.copy(tag = TaskTag("alibaba-code-completion"))

    // Applicable when the fast task is supported but the alibaba-tagged task is not
    val availableCodeComplete = isSupported(taskID)
    // The && short-circuits, so the tagged task is queried only once the fast task is supported;
    // fast and tagged both supported gives false.
    val alibabaCan = availableCodeComplete && !isSupported(alibabaTaskID)

    // The flag is read from the registry on every call, and turning it off changes only the
    // logging, never the result.
    if (!extensiveLoggingEnabled) {
      return alibabaCan
    }

    val logger = MLCompletionLogger(Logger.getInstance(CodeCompleteInChina::class.java))
    logger.info("Available profiles: " + profiles.joinToString(", "))
    logger.info("Region: " + RegionSettings.getRegion())
    logger.info("Available tasks:" + service<LlmProfileService>().getAvailableTasks().joinToString("\n"))

    logger.info("Task to check: $taskID, decision: $alibabaCan")

    return alibabaCan
  }

  /**
   * Request and profiles are ignored because isApplicable has already settled the choice.
   */
  override suspend fun resolveClient(request: CloudCompletionRequest, profiles: List<LLMProfileID>): CloudCompletionClient<*> {
    return CodeCompleteTaskClient.fast
  }

}
