package com.intellij.ml.inline.completion.impl.diagnostic

/**
 * One payload of a next-edit session; requestId is shared by every message of the session.
 */
data class NextEditSessionMessage(
  val requestId: Long,
  val payload: NextEditSessionMessagePayload
) : MLCompletionEvent
