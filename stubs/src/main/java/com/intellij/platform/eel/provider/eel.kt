// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.platform.eel.provider

import com.intellij.platform.eel.EelDescriptor
import java.nio.file.Path

object LocalEelDescriptor : EelDescriptor

/** Every path is on the local machine here. */
fun Path.getEelDescriptor(): EelDescriptor = LocalEelDescriptor
