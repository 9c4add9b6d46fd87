/*
 * Suppresses grammar problems in documentation text when the problem is a single-sentence or
 * initial-casing issue whose first highlighted range starts inside a Ruby line comment. Every
 * other problem is kept.
 */
package com.intellij.lang.ruby.grazie

import com.intellij.grazie.text.ProblemFilter
import com.intellij.grazie.text.TextContent
import com.intellij.grazie.text.TextProblem
import com.intellij.grazie.utils.ProblemFilterUtil
import com.intellij.openapi.util.TextRange
import com.intellij.psi.util.elementType
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyTokenTypes

class RubyGrazieProblemFilter : ProblemFilter() {
  override fun shouldIgnore(problem: TextProblem): Boolean {
    // Only documentation text is filtered here; problems in comments and literals always pass
    // through.
    if (problem.text.domain !== TextContent.TextDomain.DOCUMENTATION) return false

    if (ProblemFilterUtil.isUndecoratedSingleSentenceIssue(problem) ||
        ProblemFilterUtil.isInitialCasingIssue(problem)
    ) {
      /* Ignore the following case:
       * # foo.
       * # bar.
       * ## baz.
       */
      val firstRange: TextRange = problem.highlightRanges.first()
      // Only the first highlight range decides, so a problem that starts in a line comment is
      // ignored wherever its later ranges lie.
      val firstElement = problem.text.findPsiElementAt(firstRange.startOffset)
      val firstElementType = firstElement.elementType
      if (firstElementType == RubyTokenTypes.TLINE_COMMENT) return true
    }

    return false
  }
}
