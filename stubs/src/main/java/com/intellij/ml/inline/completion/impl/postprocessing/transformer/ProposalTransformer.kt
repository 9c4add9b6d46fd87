// Stand-in for the ML completion framework of the IDE: only the members this program calls.
package com.intellij.ml.inline.completion.impl.postprocessing.transformer

import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal

interface ProposalTransformer {
  fun transformRaw(proposal: RawMLCompletionProposal): RawMLCompletionProposal
}
