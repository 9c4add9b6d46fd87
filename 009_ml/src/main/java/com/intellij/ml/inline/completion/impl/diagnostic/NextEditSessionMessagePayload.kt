/*
 * Sealed marker type for every payload a session reporter sends.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

sealed interface NextEditSessionMessagePayload
