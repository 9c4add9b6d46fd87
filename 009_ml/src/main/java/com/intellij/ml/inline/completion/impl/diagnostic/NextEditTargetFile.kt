/*
 * A payload holding a file's before and after text for a next-edit session.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

internal data class NextEditTargetFile(val before: String, val after: String) : NextEditSessionMessagePayload
