// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.text

fun String?.nullize(): String? = if (isNullOrEmpty()) null else this
