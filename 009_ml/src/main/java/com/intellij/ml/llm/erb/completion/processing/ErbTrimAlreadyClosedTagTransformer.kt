/*
 * Removes a closing `%>` from a raw completion suggestion when the caret sits inside an ERB code
 * tag that already has both opening and closing delimiters, so that accepting the suggestion does
 * not add a second close.
 */
package com.intellij.ml.llm.erb.completion.processing

import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.postprocessing.transformer.ProposalTransformer
import com.intellij.psi.PsiFile
import com.intellij.psi.util.PsiTreeUtil
import org.jetbrains.plugins.ruby.erb.ErbLanguage
import org.jetbrains.plugins.ruby.erb.psi.ErbCodeInjectionTag

internal class ErbTrimAlreadyClosedTagTransformer(
  val file: PsiFile,
  val offset: Int,
) : ProposalTransformer {
  override fun transformRaw(proposal: RawMLCompletionProposal): RawMLCompletionProposal {
    val element = file.viewProvider.findElementAt(offset, ErbLanguage.INSTANCE) ?: return proposal
    val parent = PsiTreeUtil.getParentOfType(element, ErbCodeInjectionTag::class.java, true) ?: return proposal

    // The tag is already closed, so drop a trailing `%>` from the suggestion while keeping trailing whitespace
    return if (parent.tagOpenChild != null && parent.tagCloseChild != null)
      // Only a `%>` at the very end, optionally followed by whitespace and preceded by at most one
      // space, is removed; for example, `x %>\n` becomes `x\n`.
      proposal.withSuggestion { it.replace(Regex("( ?%>)(\\s*)$"), "$2") }
    else proposal
  }
}
