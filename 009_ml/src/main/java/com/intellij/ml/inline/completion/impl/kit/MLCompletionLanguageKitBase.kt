/*
 * Supplies default, do-nothing components for a language kit, so a language-specific kit can
 * extend this class and override only the parts it needs. Every member returns an empty or base
 * implementation.
 */
package com.intellij.ml.inline.completion.impl.kit

import com.intellij.ml.inline.completion.features.autoimport.ImportFixer
import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricher
import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator
import com.intellij.ml.inline.completion.impl.relevance.RelevanceModelService

abstract class MLCompletionLanguageKitBase : MLCompletionLanguageKit {
  override val importFixer: ImportFixer = ImportFixer.EMPTY
  override val enclosures: MLCompletionEnclosuresSupporter = MLCompletionEnclosuresSupporterBase()
  override val suggestionEnricher: SuggestionEnricher
    get() = SuggestionEnricher.Empty
  override val pipelineConfigurator: MLCompletionPipelineConfigurator = MLCompletionPipelineConfigurator.Empty

  /**
   * Built on first access and then reused, unlike the suggestionEnricher getter above, which is
   * evaluated on every read.
   */
  override val skipLocation: MLCompletionSkipLocationSupporter by lazy { MLCompletionSkipLocationSupporter.Base() }
  override val filterModelService: RelevanceModelService = RelevanceModelService.EMPTY
}
