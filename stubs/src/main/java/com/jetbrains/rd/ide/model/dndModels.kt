// Stand-in for the remote-development protocol models: drag-and-drop kinds (only those named here).
package com.jetbrains.rd.ide.model

enum class RdDndTargetType { Default }

enum class RdDndActionType

enum class RdDndOrderType
