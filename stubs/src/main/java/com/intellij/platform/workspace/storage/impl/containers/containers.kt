// Stand-in for the IDE platform's workspace model: only the members this program calls.
package com.intellij.platform.workspace.storage.impl.containers

fun <T> List<T>.toMutableWorkspaceList(): MutableList<T> = toMutableList()
