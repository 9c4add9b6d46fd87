// Stand-in for the remote-development protocol models: the pixel-UI panels, sizes, points, cursors and native controls placed in remote pixels, holding what they are given.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap

class LxLocalBeControl(val control: BeControl)

data class LxSize(val width: Int, val height: Int)

data class LxPoint(val x: Int, val y: Int)

data class LxRect(val x: Int, val y: Int, val width: Int, val height: Int)

/** A cursor by its AWT type. */
data class LxCursor(val type: Int)

/** A graphics configuration of the client: its screen bounds and scale. */
data class LxGraphicsConfiguration(val bounds: LxRect, val scale: Double)

/** How the panel is drawn: the backend's graphics id. */
class LxGraphics(val id: Long)

enum class LuxLayoutSource { Frontend }

/** A native component placed in a panel. */
open class LxLocalComponent(val location: String) {
  val bounds: Property<LxRect> = Property(LxRect(0, 0, 0, 0))
  val visible: Property<Boolean> = Property(false)
}

/** A panel drawn by the backend and shown here. */
open class LxPanel(val rdid: Long, val location: String, val graphics: LxGraphics, val layoutSource: LuxLayoutSource) {
  val minimumSize: Property<LxSize> = Property(LxSize(0, 0))
  val maximumSize: Property<LxSize> = Property(LxSize(Int.MAX_VALUE, Int.MAX_VALUE))
  val preferredSize: Property<LxSize> = Property(LxSize(0, 0))
  val cursor: Property<LxCursor> = Property(LxCursor(0))
  val localComponents: ViewableMap<Int, LxLocalComponent> = ViewableMap()
  val graphicsConfiguration: OptProperty<LxGraphicsConfiguration> = OptProperty()
  val visible: OptProperty<Boolean> = OptProperty()
  val position: OptProperty<LxPoint> = OptProperty()
  val size: OptProperty<LxSize> = OptProperty()
  val requestRepaint: RdCall<Unit, Unit> = RdCall()
}

class LxWindow(rdid: Long, location: String, graphics: LxGraphics, layoutSource: LuxLayoutSource) :
  LxPanel(rdid, location, graphics, layoutSource)
