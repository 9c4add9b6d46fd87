/*
 * Registers commit messages with the cloud completion framework as a language kit on the fake
 * commit message language. Multiline handling and main-editor context collection are switched off
 * through EMPTY values. String literal and enclosure handling use commit-message supporters that
 * are created lazily on first use.
 */
package com.intellij.ml.llm.vcs.completion

import com.intellij.fullLine.vcs.CommitMessageFakeLanguage
import com.intellij.fullLine.vcs.CommitMessagesEnclosuresSupporter
import com.intellij.fullLine.vcs.CommitMessagesStringLiteralSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionEnclosuresSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionKitSettings
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKitBase
import com.intellij.ml.llm.completion.cloud.settings.FeatureToggles

import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CommitMessagesCloudCompletionKit : CloudCompletionLanguageKitBase() {
  override val displayName: String get() = "Commit Messages"

  /**
   * The getter rereads FeatureToggles.completeCommitMessages on each access, so the kit stays
   * experimental until that toggle is on.
   */
  override val isExperimental: Boolean get() = !FeatureToggles.completeCommitMessages

  /**
   * Returns false for every request, whatever its content.
   */
  override fun prefersMellum(request: CloudCompletionRequest): Boolean {
    return false
  }

  /**
   * Built once per kit instance: commit message completion is marked supported, with a 300 ms
   * limit.
   */
  override val defaultLanguageSettings: CloudCompletionKitSettings = CloudCompletionKitSettings(CommitMessageFakeLanguage, supported = true, limit = 300.toDuration(DurationUnit.MILLISECONDS))

  override val multilineSupporter: MLCompletionMultilineSupporter get() = MLCompletionMultilineSupporter.EMPTY

  override val stringLiteralSupporter: MLCompletionStringLiteralSupporter by lazy { CommitMessagesStringLiteralSupporter() }

  override val contextCollector: ContextCollector get() = ContextCollector.EMPTY

  override val enclosures: MLCompletionEnclosuresSupporter by lazy {
    CommitMessagesEnclosuresSupporter()
  }
}
