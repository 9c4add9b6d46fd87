// Stand-in for the remote-development protocol models: the console-filter models, holding what they are given.
package com.jetbrains.rd.ide.model

data class TextAttributesKeyModel(val externalName: String)

enum class FilterKind { Console, StackTrace, All }

abstract class FilterHighlighterModelBase {
  abstract val id: Long
}

data class FilterHighlighterModel(
  val textAttributesKey: TextAttributesKeyModel,
  override val id: Long,
  val properties: HighlighterProperties,
  val start: Int,
  val end: Int,
) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(
  val includeInOccurenceNavigation: Boolean,
  val textAttributesKey: TextAttributesKeyModel,
  override val id: Long,
  val properties: HighlighterProperties,
  val start: Int,
  val end: Int,
) : FilterHighlighterModelBase()

/**
 * A plain class compared by identity, unlike rd's generated structs, which compare by fields.
 */
class FilterApplyRequest(val text: String, val filterKind: FilterKind)

class FilterNavigationContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)
