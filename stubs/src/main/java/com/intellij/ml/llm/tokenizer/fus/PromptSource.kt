// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.tokenizer.fus

enum class PromptSource { COMMIT_MESSAGE_COMPLETION }
