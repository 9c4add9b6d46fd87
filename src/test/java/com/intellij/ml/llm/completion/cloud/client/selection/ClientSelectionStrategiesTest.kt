package com.intellij.ml.llm.completion.cloud.client.selection

import com.intellij.ide.plugins.HostLoader
import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.completion.cloud.client.mainEditor.CodeCompleteTaskClient
import com.intellij.ml.llm.completion.cloud.client.mainEditor.GrazieProCompletionClient
import com.intellij.ml.llm.completion.cloud.settings.FeatureToggles
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileTypes.PlainTextFileType
import com.intellij.psi.PsiFile
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy
import java.nio.file.Path

class ClientSelectionStrategiesTest {
  private val host = HostLoader(Path.of(".")).load()

  private inline fun <reified T> strategy(): T =
    host.getExtensions("com.intellij.ml.llm.completion.cloud.clientSelectionStrategy").filterIsInstance<T>().single()

  @AfterEach
  fun togglesOff() {
    FeatureToggles.completionInTextFileEnabled = false
    FeatureToggles.useGrazieForTextCompletionInText = false
  }

  /** No AI platform task is supported here, so the task-backed strategies apply to nothing; each names its client. */
  @Test
  fun taskBackedStrategiesNeedTheirTaskSupported() = runBlocking {
    val file = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PsiFile::class.java)) { _, method, _ ->
      if (method.name == "getFileType") PlainTextFileType.INSTANCE else null
    } as PsiFile
    val editor = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Editor::class.java)) { _, _, _ -> null } as Editor
    val plainText = CloudCompletionRequest(host.project, MLCompletionParameters(file, 0, editor))
    FeatureToggles.completionInTextFileEnabled = true
    FeatureToggles.useGrazieForTextCompletionInText = true

    assertFalse(strategy<CodeCompleteInChina>().isApplicable(plainText, emptyList()))
    assertSame(CodeCompleteTaskClient.fast, strategy<CodeCompleteInChina>().resolveClient(plainText, emptyList()))
    assertFalse(strategy<TextCompletionStrategy>().isApplicable(plainText, emptyList()))
    assertSame(GrazieProCompletionClient, strategy<TextCompletionStrategy>().resolveClient(plainText, emptyList()))
  }
}
