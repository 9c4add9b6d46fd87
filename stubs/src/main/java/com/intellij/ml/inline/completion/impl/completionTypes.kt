// Stand-in for the ML completion framework of the IDE: only the members this program calls.
package com.intellij.ml.inline.completion.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import kotlinx.coroutines.flow.Flow

class DetailsHolder {
  /** A typed key of a proposal detail. */
  class Key<T>(val copyable: Boolean)
}

class ControlModelState

class MLCompletionRequest {
  class Snapshot(val project: Project)
}

class MLCompletionParameters(val file: PsiFile, val offset: Int, val editor: Editor)

class RawMLCompletionProposal(val suggestion: String) {
  fun withSuggestion(transform: (String) -> String): RawMLCompletionProposal = RawMLCompletionProposal(transform(suggestion))
}

class StreamingProposal(val data: Flow<Data>) {
  class Data(val suggestion: String)
}
