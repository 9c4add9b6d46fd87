/*
 * A marker type for diagnostic events; it declares no members of its own.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

interface MLCompletionEvent
