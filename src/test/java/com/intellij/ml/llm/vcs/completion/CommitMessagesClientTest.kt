package com.intellij.ml.llm.vcs.completion

import ai.grazie.client.ChatChunk
import ai.grazie.client.ChatRequestBuilder
import ai.grazie.client.GrazieClient
import ai.grazie.client.LLMChatClient
import ai.grazie.client.LLMClient
import ai.grazie.model.llm.profile.GoogleProfileIDs
import ai.grazie.model.llm.profile.LLMProfileID
import com.intellij.codeInsight.inline.completion.editor.InlineCompletionEditorType
import com.intellij.ide.plugins.HostLoader
import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.core.grazieAPI.GrazieApiClientImpl
import com.intellij.ml.llm.privacy.PSString
import com.intellij.ml.llm.tokenizer.TokenQuota
import com.intellij.ml.llm.tokenizer.TokenizerAccessPointService
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileTypes.PlainTextFileType
import com.intellij.psi.PsiFile
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy
import java.nio.file.Path

class CommitMessagesClientTest {
  private val host = HostLoader(Path.of(".")).load()
  private val chats = mutableListOf<ChatRequestBuilder>()

  /** The AI platform's reply, made here: the chat call is never sent. */
  private fun replying(vararg chunks: String) {
    GrazieApiClientImpl.client = GrazieClient {
      LLMClient {
        LLMChatClient { request ->
          chats.add(ChatRequestBuilder().apply(request))
          chunks.map(::ChatChunk).asFlow()
        }
      }
    }
  }

  @AfterEach
  fun noClient() {
    GrazieApiClientImpl.client = null
  }

  private fun context(typed: String, diff: String? = null) =
    CommitMessagesCloudCompletionContext(PSString(typed), "main", PSString("Add parser"), diff?.let(::PSString), MLCompletionRequest.Snapshot(host.project))

  private fun suggestions(typed: String, diff: String? = null): List<String> = runBlocking {
    CommitMessagesClient.getVariants(context(typed, diff)).map { it.data.toList().single().suggestion }
  }

  @Test
  fun promptKeepsTheDiffWithinTheTokenBudget() {
    replying("Fix")
    suggestions("Fix", (1..1000).joinToString("\n") { "+line $it" })

    val chat = chats.single()
    val user = chat.messages!!.messages.single { it.role == "user" }.text
    val tokenizer = TokenizerAccessPointService.getInstance().getTokenizer(CommitMessagesClient.profileId)
    val light = tokenizer.count("Fix") + tokenizer.count("main") + tokenizer.count("Add parser")
    val limit = TokenQuota.commitMessageCompletionTokenLimit
    assertEquals(limit - light - limit / 6, tokenizer.count(user.substringAfter("```diff\n").substringBefore("\n```")))
    assertTrue(user.contains("- Current branch: main\n- Last commit message: Add parser\n"))
    assertEquals(GoogleProfileIDs.Chat.geminiFlash1_5, chat.profile)
    assertEquals(0.0, chat.temperature)
  }

  @Test
  fun typedContextPastAThirdOfTheBudgetSendsNothing() {
    replying("word")
    val third = TokenQuota.commitMessageCompletionTokenLimit / 3
    // branch and last message take 3 tokens
    assertEquals(emptyList<String>(), suggestions("word ".repeat(third - 2)))
    assertTrue(chats.isEmpty())
    suggestions("word ".repeat(third - 3))
    assertEquals(1, chats.size)
  }

  @Test
  fun replyIsTrimmedOfTheTypedPrefixOrRefused() {
    replying("Fix", " typo in parser")
    assertEquals(listOf(" typo in parser"), suggestions("Fix"))
    replying("Update docs")
    assertEquals(emptyList<String>(), suggestions("Fix"))
    assertEquals(listOf("Update docs"), suggestions(""))
  }

  @Test
  fun commitMessageEditorsGetThisClientWhenItsProfileIsOffered() = runBlocking {
    val strategy = host.getExtensions("com.intellij.ml.llm.completion.cloud.clientSelectionStrategy")
      .filterIsInstance<CommitMessagesClientSelectionStrategy>().single()
    fun request(type: InlineCompletionEditorType?): CloudCompletionRequest {
      val file = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PsiFile::class.java)) { _, _, _ -> null } as PsiFile
      val editor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Editor::class.java)) { _, method, _ ->
        if (method.name == "getUserData") type else null
      } as Editor
      return CloudCompletionRequest(host.project, MLCompletionParameters(file, 0, editor))
    }

    assertTrue(strategy.isApplicable(request(InlineCompletionEditorType.COMMIT_MESSAGES), emptyList()))
    assertFalse(strategy.isApplicable(request(null), emptyList()))
    assertSame(CommitMessagesClient, strategy.resolveClient(request(InlineCompletionEditorType.COMMIT_MESSAGES), listOf(GoogleProfileIDs.Chat.geminiFlash1_5)))
    assertNull(strategy.resolveClient(request(InlineCompletionEditorType.COMMIT_MESSAGES), listOf(LLMProfileID("other"))))
  }
}
