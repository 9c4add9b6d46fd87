package com.intellij.cwm.plugin.common.control

import com.intellij.openapi.editor.markup.TextAttributes
import com.jetbrains.codeWithMe.model.RdUserModel
import java.awt.Color
import java.awt.Font

/**
 * Colours of the users in a session: each user gets a colour bucket, an index into a fixed palette.
 */
object CodeWithMeColors {
  private val palette = listOf(
    Color(0x3D8EF2), Color(0xE5534B), Color(0x57A64A), Color(0xD9A343),
    Color(0x9B59D0), Color(0x2BB3B3), Color(0xD65DB1), Color(0x8C7A5B),
  )

  /**
   * The bucket picked from the user's name, or the next one not yet occupied; once all are taken,
   * the one picked from the name.
   */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int {
    val preferred = Math.floorMod(userName.hashCode(), palette.size)
    return (palette.indices).map { (preferred + it) % palette.size }.firstOrNull { it !in occupiedBuckets } ?: preferred
  }

  fun getColor(colorBucket: Int): Color = palette[Math.floorMod(colorBucket, palette.size)]

  /** The marker of a user's caret and name label: the user's colour behind white bold text. */
  fun getMarkerAttributes(user: RdUserModel): TextAttributes =
    TextAttributes(Color.WHITE, getColor(user.colorBucket), null, null, Font.BOLD)
}

fun RdUserModel.getBackgroundColor(): Color = CodeWithMeColors.getColor(colorBucket)
