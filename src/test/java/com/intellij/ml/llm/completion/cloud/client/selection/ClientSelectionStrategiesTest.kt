package com.intellij.ml.llm.completion.cloud.client.selection

import ai.grazie.model.task.id.TaskTag
import com.intellij.ide.plugins.HostLoader
import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.mainEditor.CodeCompleteTaskClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.GrazieProCompletionClient
import com.intellij.ml.llm.completion.cloud.settings.FeatureToggles
import com.intellij.ml.llm.core.models.LlmProfileService
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileTypes.FileType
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
  private val host = HostLoader(Path.of(".")).load()

  private inline fun <reified T> strategy(): T =
    host.getExtensions("com.intellij.ml.llm.completion.cloud.clientSelectionStrategy").filterIsInstance<T>().single()

  private fun request(fileType: FileType): CloudCompletionRequest {
    val file = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PsiFile::class.java)) { _, method, _ ->
      if (method.name == "getFileType") fileType else null
    } as PsiFile
    val editor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Editor::class.java)) { _, _, _ -> null } as Editor
    return CloudCompletionRequest(host.project, MLCompletionParameters(file, 0, editor))
  }

  @AfterEach
  fun togglesOff() {
    FeatureToggles.completionInTextFileEnabled = false
    FeatureToggles.useGrazieForTextCompletionInText = false
  }

  @Test
  fun fastCodeCompletionAppliesWhenTheAlibabaTaskIsMissing() = runBlocking {
    val strategy = strategy<CodeCompleteInChina>()
    val request = request(PlainTextFileType.INSTANCE)
    val tasks = service<LlmProfileService>()

    tasks.availableTasks = listOf(strategy.taskID)
    assertTrue(strategy.isApplicable(request, emptyList()))
    tasks.availableTasks = listOf(strategy.taskID, strategy.taskID.copy(tag = TaskTag("alibaba-code-completion")))
    assertFalse(strategy.isApplicable(request, emptyList()))
    tasks.availableTasks = emptyList()
    assertFalse(strategy.isApplicable(request, emptyList()))
    assertSame(CodeCompleteTaskClient.fast, strategy.resolveClient(request, emptyList()))
  }

  @Test
  fun textCompletionTakesPlainTextFilesWithBothTogglesOn() = runBlocking {
    val strategy = strategy<TextCompletionStrategy>()
    val plainText = request(PlainTextFileType.INSTANCE)
    service<LlmProfileService>().availableTasks = listOf(strategy.taskID)

    FeatureToggles.completionInTextFileEnabled = true
    assertFalse(strategy.isApplicable(plainText, emptyList()))
    FeatureToggles.useGrazieForTextCompletionInText = true
    assertTrue(strategy.isApplicable(plainText, emptyList()))
    val rubyFile = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FileType::class.java)) { _, _, _ -> "rb" } as FileType
    assertFalse(strategy.isApplicable(request(rubyFile), emptyList()))
    assertSame(GrazieProCompletionClient, strategy.resolveClient(plainText, emptyList()))
  }
}
