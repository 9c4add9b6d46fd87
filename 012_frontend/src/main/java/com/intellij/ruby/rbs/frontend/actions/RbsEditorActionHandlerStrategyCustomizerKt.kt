/*
 * Holds the action ids that the strategy customizer forces frontend-only on RBS files.
 */
package com.intellij.ruby.rbs.frontend.actions

import com.intellij.openapi.actionSystem.IdeActions

internal val SUPPRESSED_ACTION_IDS = setOf(
  IdeActions.ACTION_EDITOR_ENTER,
  IdeActions.ACTION_EDITOR_BACKSPACE,
  IdeActions.ACTION_EDITOR_MATCH_BRACE,
)
