// Stand-in for the remote-development backend: no component is transferred as remote pixels here.
package com.jetbrains.rdserver.lux.util

import java.awt.Component

fun isUnderDirectTransfer(component: Component): Boolean = false
