// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.completion.cloud

import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.openapi.project.Project

class CloudCompletionRequest(val project: Project, val parameters: MLCompletionParameters) {
  suspend fun snapshot(): MLCompletionRequest.Snapshot = MLCompletionRequest.Snapshot(project)
}
