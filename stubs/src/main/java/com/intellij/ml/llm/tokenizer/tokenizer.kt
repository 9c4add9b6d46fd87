// Stand-in for the AI assistant's tokenizers: a small working tokenizer, one token per word or other symbol, for every profile.
package com.intellij.ml.llm.tokenizer

import ai.grazie.model.llm.profile.LLMProfileID
import com.intellij.ml.llm.tokenizer.fus.PromptSource
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

object TokenQuota {
  val commitMessageCompletionTokenLimit: Int = 600
}

interface Tokenizer {
  fun count(text: String): Int

  /** The text cut after its first tokenLimit tokens. */
  fun trim(text: String, tokenLimit: Int, source: PromptSource): String
}

@Service
class TokenizerAccessPointService {
  private val tokenizer = object : Tokenizer {
    private val token = Regex("\\w+|[^\\w\\s]")

    override fun count(text: String): Int = token.findAll(text).count()

    override fun trim(text: String, tokenLimit: Int, source: PromptSource): String {
      if (tokenLimit <= 0) return ""
      val last = token.findAll(text).take(tokenLimit).lastOrNull() ?: return text
      return text.substring(0, last.range.last + 1)
    }
  }

  fun getTokenizer(profile: LLMProfileID): Tokenizer = tokenizer

  companion object {
    fun getInstance(): TokenizerAccessPointService = service()
  }
}
