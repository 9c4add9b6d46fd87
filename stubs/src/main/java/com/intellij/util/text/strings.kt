// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.text

fun String?.nullize(nullizeSpaces: Boolean = false): String? = if (isNullOrEmpty() || (nullizeSpaces && isBlank())) null else this
