// Stand-in for the remote-development backend's Swing-to-control converters: the options a conversion tracks; converting needs the converter registry, so a component becomes a bare control here.
package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component

enum class BeConversionContext { LUX, POPUP }

class TrackOptions(
  val session: ClientAppSession,
  val modelChangeTrack: Boolean = true,
  val componentChangeTrack: Boolean = true,
  val conversionContext: BeConversionContext? = null,
) {
  var beforeModelChange: (() -> Unit)? = null
  var afterModelChange: (() -> Unit)? = null
  var modelChangeComponentProvider: (() -> Component?)? = null

  companion object {
    /** The normal path: conversions always run on the main flow. */
    fun isMainFlow(): Boolean = true

    fun isAlternateFlow(): Boolean = false
  }
}

interface RdConverter<T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl = BeControl()
