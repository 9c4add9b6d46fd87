// Stand-in for the IDE platform: only the members this program calls.
package com.jetbrains.clones.languagescope.common

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** A language's rules for the duplicates index; the index itself is the host's. */
abstract class CommonDuplicateScope {
  abstract val languageName: String

  abstract val indexVersion: Int

  /** What the user chose to anonymize; nothing unless configured. */
  var indexConfiguration: IndexConfiguration = IndexConfiguration()

  abstract fun acceptsFile(project: Project, file: VirtualFile): Boolean

  abstract fun isNoise(ast: LighterAST, node: LighterASTNode): Boolean

  abstract fun isAnonymized(ast: LighterAST, node: LighterASTTokenNode): Boolean

  abstract fun shouldAnalyzeChildSubsequences(ast: LighterAST, parent: LighterASTNode): Boolean

  abstract fun isIgnoredAsDuplicate(ast: LighterAST, node: LighterASTNode): Boolean

  abstract fun weightOf(ast: LighterAST, node: LighterASTNode): Int

  data class IndexConfiguration(val anonymizeLiterals: Boolean = false,
                                val anonymizeFunctions: Boolean = false,
                                val anonymizeIdentifiers: Boolean = false)
}
