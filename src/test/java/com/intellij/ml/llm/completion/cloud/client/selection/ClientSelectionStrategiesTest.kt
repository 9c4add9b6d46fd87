/*
 * Checks when two cloud completion client-selection strategies apply and which clients they
 * resolve. Each strategy is fetched from the extension point of a loaded host. Requests wrap proxy
 * PSI files and editors. Applicability is varied by adding tasks to the profile service's
 * available tasks and by switching the global feature toggles.
 */
package com.intellij.ml.llm.completion.cloud.client.selection

import ai.grazie.model.task.id.TaskTag
import com.intellij.ide.plugins.HostLoader
import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.mainEditor.CodeCompleteTaskClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.GrazieProCompletionClient
import com.intellij.ml.llm.completion.cloud.settings.FeatureToggles
import com.intellij.ml.llm.core.models.LlmProfileService
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileTypes.PlainTextFileType
import com.intellij.psi.PsiFile
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy
import java.nio.file.Path

class ClientSelectionStrategiesTest {
  /**
   * JUnit creates a new test instance for each test, so each test loads its own host.
   */
  private val host = HostLoader(Path.of(".")).load()

  private inline fun <reified T> strategy(): T =
    host.getExtensions("com.intellij.ml.llm.completion.cloud.clientSelectionStrategy").filterIsInstance<T>().single()

  /**
   * The toggles are global, and resetting them after each test keeps one test's settings out of
   * the next.
   */
  @AfterEach
  fun togglesOff() {
    FeatureToggles.completionInTextFileEnabled = false
    FeatureToggles.useGrazieForTextCompletionInText = false
  }

  private fun request(fileType: Any?): CloudCompletionRequest {
    // The proxy file answers getFileType with the given value and returns null for every other
    // method.
    val file = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PsiFile::class.java)) { _, method, _ ->
      if (method.name == "getFileType") fileType else null
    } as PsiFile
    val editor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Editor::class.java)) { _, _, _ -> null } as Editor
    return CloudCompletionRequest(host.project, MLCompletionParameters(file, 0, editor))
  }

  @Test
  fun fastCodeCompletionIsChosenOnlyWithoutTheAlibabaTaggedTask() = runBlocking {
    val strategy = strategy<CodeCompleteInChina>()
    val tasks = host.getService(LlmProfileService::class.java).getAvailableTasks()
    val request = request(PlainTextFileType.INSTANCE)
    // The strategy applies only once its own task is available, and stops applying when a copy
    // tagged alibaba-code-completion is also available; resolveClient returns the fast client
    // either way.
    assertFalse(strategy.isApplicable(request, emptyList()))
    tasks.add(strategy.taskID)
    assertTrue(strategy.isApplicable(request, emptyList()))
    tasks.add(strategy.taskID.copy(tag = TaskTag("alibaba-code-completion")))
    assertFalse(strategy.isApplicable(request, emptyList()))
    assertSame(CodeCompleteTaskClient.fast, strategy.resolveClient(request, emptyList()))
  }

  @Test
  fun textCompletionNeedsPlainTextBothTogglesAndItsTask() = runBlocking {
    val strategy = strategy<TextCompletionStrategy>()
    host.getService(LlmProfileService::class.java).getAvailableTasks().add(strategy.taskID)
    val plainText = request(PlainTextFileType.INSTANCE)
    FeatureToggles.completionInTextFileEnabled = true
    // One toggle is not enough: it takes both toggles, the strategy's task and a plain-text file
    // type, and a null file type fails.
    assertFalse(strategy.isApplicable(plainText, emptyList()))
    FeatureToggles.useGrazieForTextCompletionInText = true
    assertTrue(strategy.isApplicable(plainText, emptyList()))
    assertFalse(strategy.isApplicable(request(null), emptyList()))
    assertSame(GrazieProCompletionClient, strategy.resolveClient(plainText, emptyList()))
  }
}
