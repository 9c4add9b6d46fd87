/*
 * Payload for an accepted jump, holding only the offset jumped to.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

internal data class NextEditJumpAccepted(
    val jumpOffset: Int
) : NextEditSessionMessagePayload
