/*
 * Payload for a diff being shown, holding its offset range and text-length change.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

internal data class NextEditDiffShown(
    val startOffset: Int,
    val endOffset: Int,
    val textLengthDiff: Int
) : NextEditSessionMessagePayload
