/*
 * A payload holding one response string for a next-edit session message.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

internal data class NextEditModelResponse(val response: String) : NextEditSessionMessagePayload
