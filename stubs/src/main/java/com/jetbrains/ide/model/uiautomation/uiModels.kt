// Stand-in for the remote-development protocol models: the UI-automation models, holding what they are given.
package com.jetbrains.ide.model.uiautomation

data class UIElementId(val id: String)

enum class BePosition { LEFT, RIGHT, TOP, BOTTOM }

enum class DialogResult { OK, CANCEL, CLOSE }

abstract class BeControlSize

data class BeControlSizeCustom(val width: Int, val height: Int) : BeControlSize()

object BeControlSizeDefault : BeControlSize()
