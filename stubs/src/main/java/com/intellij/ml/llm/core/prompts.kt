// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.core

const val COMPLETION_INLINE_PROMPT_ID: String = "completion.inline"
