// Stand-in for the remote-development platform: a shortcut set's presentation; keymaps are the host's, so it has none.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet

val ShortcutSet.stringPresentation: List<String>
  get() = emptyList()
