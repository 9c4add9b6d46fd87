// Stand-in for the ML completion framework of the IDE: only the members this program calls.
package com.intellij.ml.inline.completion.impl.postprocessing

import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.postprocessing.transformer.ProposalTransformer

interface MLCompletionPipelineConfigurator {
  fun configure(parameters: MLCompletionParameters): MLCompletionPipelineConfiguration

  object Empty : MLCompletionPipelineConfigurator {
    override fun configure(parameters: MLCompletionParameters): MLCompletionPipelineConfiguration = MLCompletionPipelineConfiguration(emptyList())
  }
}

class MLCompletionPipelineConfiguration(val transformers: List<ProposalTransformer>)
