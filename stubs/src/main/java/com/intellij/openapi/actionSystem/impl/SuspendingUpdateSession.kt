// Stand-in for the IDE platform: an action update session, as its callers read it.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  /** Hands each cached value with its action and its cache key ("PRESENTATION", "CHILDREN") to the visitor. */
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit)

  suspend fun presentation(action: AnAction): Presentation
}
