// Stand-in for the block-map download subsystem: the compression of block maps is not known here, so nothing is decompressed.
package com.jetbrains.rd.platform.codeWithMe.blockmap.misc

fun decompress(source: ByteArray, target: ByteArray) {
}
