// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.codeEngine

import com.intellij.openapi.project.Project

class IJVirtualPath(val path: String)

object IJFileSystemProvider {
  object Select

  object Read
}

object IJProjectDocumentProvider

class IJProjectWorkspaceProvider(val project: Project)
