// Stand-in for the ML completion framework of the IDE: only the members this program calls.
package com.intellij.ml.inline.completion.execution

import com.intellij.ml.inline.completion.impl.MLCompletionRequest

abstract class MLCompletionContext {
  abstract val requestSnapshot: MLCompletionRequest.Snapshot
}
