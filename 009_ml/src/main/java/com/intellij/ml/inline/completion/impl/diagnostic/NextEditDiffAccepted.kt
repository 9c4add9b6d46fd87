/*
 * Payload for an accepted diff chunk in a session, holding its index, the chunk total and two
 * offset ranges.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

internal data class NextEditDiffAccepted(
    val chunkNumber: Int,
    val chunksTotal: Int,
    val startOffset1: Int,
    val endOffset1: Int,
    val startOffset2: Int,
    val endOffset2: Int
) : NextEditSessionMessagePayload
