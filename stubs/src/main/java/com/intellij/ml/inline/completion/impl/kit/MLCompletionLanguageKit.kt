// Stand-in for the ML completion framework of the IDE: only the members this program calls.
package com.intellij.ml.inline.completion.impl.kit

import com.intellij.ml.inline.completion.features.autoimport.ImportFixer
import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricher
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator
import com.intellij.ml.inline.completion.impl.relevance.RelevanceModelService

interface MLCompletionLanguageKit {
  val importFixer: ImportFixer
  val enclosures: MLCompletionEnclosuresSupporter
  val suggestionEnricher: SuggestionEnricher
  val pipelineConfigurator: MLCompletionPipelineConfigurator
  val skipLocation: MLCompletionSkipLocationSupporter
  val filterModelService: RelevanceModelService
}

interface MLCompletionEnclosuresSupporter

open class MLCompletionEnclosuresSupporterBase : MLCompletionEnclosuresSupporter

interface MLCompletionSkipLocationSupporter {
  open class Base : MLCompletionSkipLocationSupporter
}

interface MLCompletionMultilineSupporter {
  companion object {
    val EMPTY: MLCompletionMultilineSupporter = object : MLCompletionMultilineSupporter {}
  }
}

interface MLCompletionStringLiteralSupporter
