/*
 * A payload holding one prompt string for a next-edit session message.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

internal data class NextEditPromptComposed(val prompt: String) : NextEditSessionMessagePayload
