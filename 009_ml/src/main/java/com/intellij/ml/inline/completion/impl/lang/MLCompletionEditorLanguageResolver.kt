/*
 * Lets extensions override the language that inline completion sees for an editor. The companion
 * asks each registered resolver in extension-list order and returns the first non-null language,
 * or null when none answers.
 */
package com.intellij.ml.inline.completion.impl.lang

import com.intellij.lang.Language
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName

interface MLCompletionEditorLanguageResolver {
  fun resolveCustomLanguageOrNull(editor: Editor): Language?

  companion object {
    private val EP: ExtensionPointName<MLCompletionEditorLanguageResolver> =
      ExtensionPointName.create("com.intellij.ml.inline.completion.editorLanguageResolver")

    fun resolveCustomLanguageOrNull(editor: Editor): Language? {
      for (it in EP.extensionList) {
        val language = it.resolveCustomLanguageOrNull(editor)
        if (language != null) {
          return language
        }
      }
      return null
    }
  }
}
