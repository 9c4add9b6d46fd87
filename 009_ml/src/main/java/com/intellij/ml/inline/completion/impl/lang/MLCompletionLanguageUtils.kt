/*
 * Works out the language at a completion request's end offset and the editor to use for it. Only
 * notebook files are searched for injected fragments. The language is resolved once per request
 * and stored on it as user data, so later calls return the stored value.
 */
package com.intellij.ml.inline.completion.impl.lang

import com.intellij.codeInsight.inline.completion.InlineCompletionRequest
import com.intellij.lang.Language
import com.intellij.lang.injection.InjectedLanguageManager
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.ProperTextRange
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.psi.impl.source.tree.injected.InjectedLanguageUtil
import com.intellij.psi.util.PsiUtilCore

import kotlin.jvm.JvmStatic

object MLCompletionLanguageUtils {
  private val LANGUAGE_KEY: Key<Language> = Key.create("ml.inline.completion.request.injected.language")

  @JvmStatic
  fun getMostAccurateLanguage(request: InlineCompletionRequest): Language {
    return request.getUserData(LANGUAGE_KEY) ?: run {
      var result = MLCompletionEditorLanguageResolver.resolveCustomLanguageOrNull(request.editor)
      if (result == null) {
        result = runReadAction { PsiUtilCore.getLanguageAtOffset(request.file, request.endOffset) }
        // The injected fragment is looked up only when the offset reports the host file's own
        // language. For non-notebook files, getInjectedFileAt returns the host file, so the result
        // stays unchanged.
        if (result == request.file.language) {
          result = getInjectedFileAt(request).language
        }
      }
      request.putUserData(LANGUAGE_KEY, result)
      result
    }
  }

  @JvmStatic
  fun getInjectedEditorOrEditor(request: InlineCompletionRequest): Editor {
    // Passes the injected file when the caret sits in a cached fragment, and the host file
    // otherwise.
    return InjectedLanguageUtil.getInjectedEditorForInjectedFile(request.editor, getInjectedFileAt(request))
  }

  @JvmStatic
  private fun getInjectedFileAt(request: InlineCompletionRequest): PsiFile {
    if (!request.file.shouldInjectedLanguageBeChecked()) {
      return request.file
    }
    val originalFile = request.file
    val project = originalFile.project
    val offset = request.endOffset

    // Uses only injected documents already cached for the zero-length range at the offset. The
    // first valid one that contains the offset and has a PSI file wins; otherwise the host file is
    // returned.
    val injectedDocuments = InjectedLanguageManager.getInstance(project).getCachedInjectedDocumentsInRange(originalFile, ProperTextRange.create(offset, offset))
    for (injectedDocument in injectedDocuments) {
      if (injectedDocument.isValid && injectedDocument.containsRange(offset, offset)) {
        val injectedFile = PsiDocumentManager.getInstance(project).getPsiFile(injectedDocument) ?: continue
        return injectedFile
      }
    }
    return originalFile
  }

  private fun PsiFile.shouldInjectedLanguageBeChecked() : Boolean {
      // Only notebook files are searched for injected fragments
    return fileType.defaultExtension == "ipynb"
  }
}
