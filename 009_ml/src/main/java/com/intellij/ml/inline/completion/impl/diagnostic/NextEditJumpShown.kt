package com.intellij.ml.inline.completion.impl.diagnostic

/** Target/jump cursor shown for the next-edit prediction. */
data class NextEditJumpShown(val jumpOffset: Int) : NextEditSessionMessagePayload
