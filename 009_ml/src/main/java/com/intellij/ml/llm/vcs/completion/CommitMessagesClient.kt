/*
 * Produces commit-message completions by asking a cloud chat model to continue what the user has
 * typed. A request is turned into a context, then getVariants builds one user prompt from the
 * typed prefix, branch name, last commit message and a token-trimmed diff, sends it, and joins the
 * streamed chunks into a single string. The model's answer is expected to repeat the typed prefix,
 * which is stripped before the remainder is returned as at most one proposal. Token counting and
 * the chat request use the same profile, so budgets are measured with the tokenizer of the model
 * that receives the prompt.
 */
package com.intellij.ml.llm.vcs.completion

import ai.grazie.model.llm.chat.v5.LLMChat
import ai.grazie.model.llm.profile.GoogleProfileIDs
import ai.grazie.model.llm.profile.LLMProfileID
import com.intellij.ml.inline.completion.impl.StreamingProposal
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionLogger
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.core.COMPLETION_INLINE_PROMPT_ID
import com.intellij.ml.llm.core.grazieAPI.GrazieApiClientImpl
import com.intellij.ml.llm.privacy.PSString
import com.intellij.ml.llm.tokenizer.TokenQuota
import com.intellij.ml.llm.tokenizer.Tokenizer
import com.intellij.ml.llm.tokenizer.TokenizerAccessPointService
import com.intellij.ml.llm.tokenizer.fus.PromptSource
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList

object CommitMessagesClient: CloudCompletionClient<CommitMessagesCloudCompletionContext> {
  override val name: String = "Commit Message"

  /**
   * Shared by the tokenizer lookup and the chat request, so token counts match the model being
   * called.
   */
  internal val profileId: LLMProfileID = GoogleProfileIDs.Chat.geminiFlash1_5

  override suspend fun composeContext(request: CloudCompletionRequest): CommitMessagesCloudCompletionContext? {
    return CommitMessagesCloudCompletionContext.composeFrom(request)
  }

  override suspend fun getVariants(context: CommitMessagesCloudCompletionContext): List<StreamingProposal> {
    // A null message means the prompt would exceed its token budget, so no proposal is offered.
    val message = composeMessage(context) ?: return emptyList()
    val response = send(context.requestSnapshot.project, message)
    // The stream is collected in full before any proposal is built, so the caller receives one
    // finished chunk.
    val proposal = response.toList().joinToString("")

    // The model echoes the typed prefix; keep only what follows it
    val proposalWithPrefix = if (context.typedPrefix.isNotEmpty()) {
      val typedPrefix = context.typedPrefix.unwrap()
      // For typed "Fix " and reply "Fix null check", the proposal is "null check". A reply that
      // does not start with the prefix yields no proposal, and that includes the empty reply
      // produced when no client is available.
      if (!proposal.startsWith(typedPrefix)) return emptyList()
      proposal.removePrefix(typedPrefix)
    } else proposal

    return listOf(StreamingProposal(flowOf(StreamingProposal.Data(proposalWithPrefix))))
  }

  private suspend fun composeMessage(context: CommitMessagesCloudCompletionContext): LLMChat? {
    val commitMessageCompletionTokenLimit = TokenQuota.commitMessageCompletionTokenLimit

    val typedPrefix = context.typedPrefix.unwrap()
    val currentBranchName = context.branchName
    val lastCommitMessage = context.lastCommitMessage?.unwrap()

    val tokenizer = TokenizerAccessPointService.getInstance().getTokenizer(profileId)
    val lightContextTokensCount = tokenizer.countAll(typedPrefix, currentBranchName, lastCommitMessage)
    // Budget split with limit L: the light context may use up to L/3, and the diff gets what
    // remains after reserving L/6. For L = 1200 and 100 light tokens, the diff is trimmed to 1200
    // - 100 - 200 = 900 tokens.
    if (lightContextTokensCount > commitMessageCompletionTokenLimit / 3) {
      LOG.info("[AI Completion] 'prefix + branchName + lastCommitMessage' is already too long (>= ${commitMessageCompletionTokenLimit / 3} tokens). Aborting completion session.")
      return null
    }

    val changesDiff = context.changesDiff?.unwrap()
    val trimmedChangesDiff = tokenizer.trimChangesDiffByTokenLimit(
      changesDiff = changesDiff,
      commitMessageCompletionTokenLimit - lightContextTokensCount - commitMessageCompletionTokenLimit / 6
    )

    val contextInfo: List<String> = buildList {
      currentBranchName?.let { add("Current branch: $it") }
      lastCommitMessage?.let { add("Last commit message: $it") }
      // Absent values are skipped, so this list can be empty, and the Context section below is
      // then left out.
      trimmedChangesDiff?.let { add("Local repository changes:\n```diff\n$it\n```") }
    }

    val rules: List<String> = listOf(
      "Make sure your output begins exactly where the user’s already typed message left off.",
      "Offer only the next few words (not more than 10) that would be most useful for the user’s commit message — no explanations, no alternatives.",
      "Output already typed message followed by your suggested raw words without any surrounding quotes, formatting, or additional commentary.",
      "Please try to follow the format of the last user's commit message if possible.",
    )

    val system = ""

    val user = buildString {
      appendLine("You are being used within IntelliJ's commit message window.")
      appendLine("A user is about to write a commit message for their changes.")

      appendLine()
      appendLine("Your task:")
      for ((i,r) in rules.withIndex()) append("${i+1}. $r\n")

      appendLine()
      appendLine()
      if (contextInfo.isNotEmpty()) {
        appendLine("Context:")
        for (line in contextInfo) appendLine("- $line")
        appendLine()
      }

      appendLine("The user has typed:")
      appendLine("```")
      appendLine(typedPrefix)
      appendLine("```")
      appendLine()
    }

    return with(LLMChat.Builder()) {
      system(system)
      user(user)
      build()
    }
  }

  /**
   * A missing diff stays null instead of being trimmed.
   */
  private fun Tokenizer.trimChangesDiffByTokenLimit(changesDiff: String?, commitMessageCompletionTokenLimit: Int): String? {
    if (changesDiff == null) return null
    return trim(changesDiff, commitMessageCompletionTokenLimit, PromptSource.COMMIT_MESSAGE_COMPLETION)
  }

  private fun Tokenizer.countAll(vararg texts: String?): Int {
    // Null or empty texts add zero without calling the tokenizer.
    return texts.sumOf { if (!it.isNullOrEmpty()) this.count(it) else 0 }
  }

  private suspend fun send(project: Project, message: LLMChat): Flow<String> {
    // Without a client the flow is empty, so the joined response is an empty string.
    val client = GrazieApiClientImpl.grazieClient(project) ?: return emptyFlow()

    return client.llm().v7().chat {
      prompt = COMPLETION_INLINE_PROMPT_ID
      profile = profileId
      messages = message
      // Zero temperature asks for the least varied reply to the same prompt.
      temperature = 0.0
    }.map { chunk -> chunk.content }
  }

  private val LOG = MLCompletionLogger(Logger.getInstance(CommitMessagesClient::class.java))
}
