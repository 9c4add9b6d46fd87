// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.completion.cloud.settings

/** The feature toggles, each off until it is turned on. */
object FeatureToggles {
  var completionInTextFileEnabled: Boolean = false
  var useGrazieForTextCompletionInText: Boolean = false
  var completeCommitMessages: Boolean = false
}
