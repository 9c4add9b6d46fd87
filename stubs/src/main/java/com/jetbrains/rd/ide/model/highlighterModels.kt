// Stand-in for the remote-development protocol models: the highlighter and action-strategy models, holding what they are given.
package com.jetbrains.rd.ide.model

import com.intellij.openapi.editor.colors.TextAttributesKey

data class HighlighterProperties(val attributeId: String)

class HighlighterModel(val properties: HighlighterProperties, val textAttributesKey: TextAttributesKey?)

enum class ActionCallStrategyKind { FrontendOnly, BackendOnly, FrontendSpeculativeWithBackendCheck }
