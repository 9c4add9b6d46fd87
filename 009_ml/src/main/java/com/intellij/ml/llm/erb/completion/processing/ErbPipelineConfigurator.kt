/*
 * Supplies ERB inline completion with a post-processing pipeline holding one transformer, built
 * for each request from the file and caret offset in the completion parameters.
 */
package com.intellij.ml.llm.erb.completion.processing

import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfiguration
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator

class ErbPipelineConfigurator : MLCompletionPipelineConfigurator {
  override fun configure(parameters: MLCompletionParameters): MLCompletionPipelineConfiguration =
    MLCompletionPipelineConfiguration(listOf(
      ErbTrimAlreadyClosedTagTransformer(parameters.file, parameters.offset)))
}
