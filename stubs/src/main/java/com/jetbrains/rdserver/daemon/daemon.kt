// Stand-in for the remote-development backend's highlighter registrations: a key's default properties and model name the key.
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterProperties
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

object BackendHighlighterRegistrationsHost {
  fun createDefaultProperties(key: TextAttributesKey): HighlighterProperties = HighlighterProperties(key.externalName)
}

fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
