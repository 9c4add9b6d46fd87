// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.vcs

import com.intellij.ml.llm.privacy.PSString
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.changes.Change

/** Builds a patch of changes; the VCS diff machinery is not here, so the patch is empty. */
class LLMVcsPatchBuilder(val project: Project) {
  fun addPatches(changes: List<Change>, reversed: Boolean, basePath: String?, withContext: Boolean, includeBinaries: Boolean): LLMVcsPatchBuilder = this

  fun toPSString(): PSString = PSString("")
}
