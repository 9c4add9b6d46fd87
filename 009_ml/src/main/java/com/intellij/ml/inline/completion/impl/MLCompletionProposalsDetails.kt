/*
 * Declares typed keys for details attached to a completion proposal through a DetailsHolder. Each
 * key fixes the type of the value written and read with it, so callers get that type back without
 * a cast.
 */
package com.intellij.ml.inline.completion.impl

import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.inline.completion.impl.diagnostic.CloudSkipReason
import com.intellij.ml.inline.completion.impl.diagnostic.CloudStopReason
import com.intellij.ml.inline.completion.impl.diagnostic.CloudTruncateReason
import com.intellij.ml.inline.completion.impl.logs.mlApi.TokensInfo

import java.util.concurrent.atomic.AtomicReference

object MLCompletionProposalsDetails {
  val EXTERNAL_MODEL_MARKER = DetailsHolder.Key<Unit>(true)
  /**
   * This is the only key here built with false; every other key passes true.
   */
  val MATCHED_SYMBOLS_INDICES = DetailsHolder.Key<Set<Int>>(false)
  val NORMALIZED_GENERATION_SCORE = DetailsHolder.Key<Double>(true)
  val CLOUD_COMPLETION_PROBABILITY = DetailsHolder.Key<Double>(true)
  val CLOUD_FILTER_MODEL_STATE = DetailsHolder.Key<ControlModelState>(true)
  val CLOUD_FILTER_MODEL_FILTERED = DetailsHolder.Key<Boolean>(true)
  val TOKENS_INFO = DetailsHolder.Key<TokensInfo>(true)
  val ROLLBACK_PREFIX = DetailsHolder.Key<String>(true)
  val CACHED_TRIMMED_PREFIX_LENGTH = DetailsHolder.Key<Int>(true)
  val GENERATION_ID = DetailsHolder.Key<Long>(true)
  val PROPOSAL_ID = DetailsHolder.Key<Long>(true)
  val CONTEXT = DetailsHolder.Key<MLCompletionContext>(true)
  val CLOUD_SKIP_REASON = DetailsHolder.Key<CloudSkipReason>(true)
  val CLOUD_TRUNCATE_REASON = DetailsHolder.Key<CloudTruncateReason>(true)
  /**
   * The stored value is an AtomicReference, so code holding it can replace the stop reason in
   * place without storing a new value under this key.
   */
  val CLOUD_STOP_REASON = DetailsHolder.Key<AtomicReference<CloudStopReason>>(true)
}
