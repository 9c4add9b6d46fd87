// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.completion.cloud.kit

import com.intellij.lang.Language
import com.intellij.ml.inline.completion.impl.kit.MLCompletionLanguageKitBase
import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.ml.inline.completion.impl.kit.MLCompletionStringLiteralSupporter
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.context.mainEditor.ContextCollector
import kotlin.time.Duration

abstract class CloudCompletionLanguageKitBase : MLCompletionLanguageKitBase() {
  abstract val displayName: String
  abstract val isExperimental: Boolean
  abstract fun prefersMellum(request: CloudCompletionRequest): Boolean
  abstract val defaultLanguageSettings: CloudCompletionKitSettings
  abstract val multilineSupporter: MLCompletionMultilineSupporter
  abstract val stringLiteralSupporter: MLCompletionStringLiteralSupporter
  abstract val contextCollector: ContextCollector
}

data class CloudCompletionKitSettings(val language: Language, val supported: Boolean, val limit: Duration)
