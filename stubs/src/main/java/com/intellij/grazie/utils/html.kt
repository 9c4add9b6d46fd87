// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.grazie.utils

import com.intellij.grazie.text.TextContent

/** Finding HTML in text is the grammar checker's work: the text is handed back whole. */
fun excludeHtml(content: TextContent): List<TextContent> = listOf(content)
