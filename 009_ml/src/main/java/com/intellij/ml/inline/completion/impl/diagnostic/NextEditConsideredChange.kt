/*
 * A payload pairing a file path with its content for a next-edit session.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

internal data class NextEditConsideredChange(val path: String, val content: String) : NextEditSessionMessagePayload
