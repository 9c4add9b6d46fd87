// Stand-in for the remote-development protocol models: text and icon models, holding what they are given.
package com.jetbrains.rd.ide.model

data class RichAttributedText(val text: String)

data class IconModel(val width: Int, val height: Int)
