// Stand-in for the remote-development platform: the text of a title.
package com.jetbrains.rd.ui.bedsl.dsl

fun getText(text: String): String = text
