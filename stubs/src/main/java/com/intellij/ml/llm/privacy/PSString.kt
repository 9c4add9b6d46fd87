// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.privacy

/** A string that may be sent to the AI platform. */
class PSString(private val value: String) {
  fun unwrap(): String = value

  fun isNotEmpty(): Boolean = value.isNotEmpty()
}
