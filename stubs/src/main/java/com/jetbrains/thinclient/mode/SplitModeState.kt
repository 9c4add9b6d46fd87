// Stand-in for the thin client: the split-mode state; no split mode here.
package com.jetbrains.thinclient.mode

class SplitModeState {
  fun isSplitMode(): Boolean = false

  companion object {
    val current: SplitModeState = SplitModeState()
  }
}
