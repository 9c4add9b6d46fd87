/*
 * Tests the commit-message completion client and two extensions that work with it. suggestions
 * builds a completion context from the typed text, a branch and the last commit message, and
 * collects each variant's single streamed suggestion. The tests cover the prompt-size cut-off,
 * trimming a stubbed streamed reply, the selection strategy for commit-message editors, and how
 * the YAML enricher merges a suggestion into a copy of a file.
 */
package com.intellij.ml.llm.vcs.completion

import ai.grazie.client.ChatChunk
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
import com.intellij.ml.llm.yaml.completion.correctness.YamlSuggestionEnricher
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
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

  private fun suggestions(typed: String, lastMessage: String): List<String> = runBlocking {
    // The branch is "main" and the fourth argument is null in every call, and each variant's data
    // must hold exactly one chunk.
    val context = CommitMessagesCloudCompletionContext(PSString(typed), "main", PSString(lastMessage), null, MLCompletionRequest.Snapshot(host.project))
    CommitMessagesClient.getVariants(context).map { it.data.toList().single().suggestion }
  }

  /** Nobody signs in to the AI platform here, so a prompt within the budget gets an empty reply. */
  @Test
  fun promptPastAThirdOfTheBudgetIsNotSent() {
    // This is integer division: a limit of 3000 gives 1000, so 999 words plus the branch's one
    // token are sent, while 1000 words plus the branch are not and produce no variant at all.
    val third = TokenQuota.commitMessageCompletionTokenLimit / 3
    // the branch takes 1 token
    assertEquals(listOf(""), suggestions("", "word ".repeat(third - 1)))
    assertEquals(emptyList<String>(), suggestions("", "word ".repeat(third)))
  }

  @Test
  fun aStreamedReplyIsTrimmedOfTheTypedText() {
    // The stub client streams "Fix pars" and "er crash", which join into the reply "Fix parser
    // crash".
    GrazieApiClientImpl.signedInClient = GrazieClient { LLMClient { LLMChatClient { flowOf(ChatChunk("Fix pars"), ChatChunk("er crash")) } } }
    try {
      // The typed prefix "Fix" is cut from the reply. A prefix the reply does not start with gives
      // no variant, and empty typed text keeps the whole reply.
      assertEquals(listOf(" parser crash"), suggestions("Fix", "Add parser"))
      assertEquals(emptyList<String>(), suggestions("Add", "Add parser"))
      assertEquals(listOf("Fix parser crash"), suggestions("", "Add parser"))
    }
    finally {
      // The client is cleared in finally so the stub never outlives this test.
      GrazieApiClientImpl.signedInClient = null
    }
  }

  @Test
  fun commitMessageEditorsGetThisClientWhenItsProfileIsOffered() = runBlocking {
    val strategy = host.getExtensions("com.intellij.ml.llm.completion.cloud.clientSelectionStrategy")
      .filterIsInstance<CommitMessagesClientSelectionStrategy>().single()
    fun request(type: InlineCompletionEditorType?): CloudCompletionRequest {
      val file = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PsiFile::class.java)) { _, _, _ -> null } as PsiFile
      // The editor proxy answers getUserData with the given editor type for any key and returns
      // null for every other method.
      val editor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Editor::class.java)) { _, method, _ ->
        if (method.name == "getUserData") type else null
      } as Editor
      return CloudCompletionRequest(host.project, MLCompletionParameters(file, 0, editor))
    }

    assertTrue(strategy.isApplicable(request(InlineCompletionEditorType.COMMIT_MESSAGES), emptyList()))
    assertFalse(strategy.isApplicable(request(null), emptyList()))
    // The request resolves to this client when the offered profiles include the Gemini Flash 1.5
    // chat profile, and an unrelated profile gives null.
    assertSame(CommitMessagesClient, strategy.resolveClient(request(InlineCompletionEditorType.COMMIT_MESSAGES), listOf(GoogleProfileIDs.Chat.geminiFlash1_5)))
    assertNull(strategy.resolveClient(request(InlineCompletionEditorType.COMMIT_MESSAGES), listOf(LLMProfileID("other"))))
  }

  @Test
  fun aYamlSuggestionReplacesTheMatchedClosersInACopyOfTheFile() {
    val enricher = host.getExtensions("com.intellij.ml.inline.completion.suggestionEnricher").filterIsInstance<YamlSuggestionEnricher>().single()
    val original = object : PsiFile {
      override fun getViewProvider() = null
      override fun getName() = "a.yaml"
      override fun getText() = "a: []"
      override fun getProject() = host.project
    }
    // At offset 4, between "[" and "]", the suggestion "x]" ends with the closer already in the
    // file, so the copy reads "a: [x]" rather than "a: [x]]" and keeps the original name.
    val copy = enricher.buildFileWithSuggestion(original, 4, "x]", "", setOf(0))
    assertEquals("a: [x]", copy.text)
    assertEquals("a.yaml", copy.name)
  }
}
