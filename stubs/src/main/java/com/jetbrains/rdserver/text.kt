// Stand-in for the remote-development backend: plain text as rich protocol text.
package com.jetbrains.rdserver

import com.jetbrains.rd.ide.model.RichAttributedText

fun String.toRichAttributedText(): RichAttributedText = RichAttributedText(this)
