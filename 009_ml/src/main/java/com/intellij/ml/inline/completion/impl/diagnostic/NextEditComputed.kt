/*
 * A payload carrying a count of diffs for a next-edit session message.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

internal data class NextEditComputed(val diffsCount: Int) : NextEditSessionMessagePayload
