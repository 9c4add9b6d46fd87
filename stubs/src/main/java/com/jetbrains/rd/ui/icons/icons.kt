// Stand-in for the remote-development platform: an icon as a protocol model of its size.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon

fun Icon.toModel(): IconModel = IconModel(iconWidth, iconHeight)

/** The icon a model describes: a blank icon of its size (the icons themselves are the host's). */
fun fromModel(model: IconModel): Icon = object : Icon {
  override fun paintIcon(c: java.awt.Component?, g: java.awt.Graphics?, x: Int, y: Int) {}
  override fun getIconWidth(): Int = model.width
  override fun getIconHeight(): Int = model.height
}

@JvmName("iconFromModel")
fun IconModel.fromModel(): Icon = fromModel(this)
