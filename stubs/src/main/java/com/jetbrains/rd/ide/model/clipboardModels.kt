// Stand-in for the remote-development protocol models: clipboard content and remote file addresses, kept as built.
package com.jetbrains.rd.ide.model

enum class SplitIde { Host, Client }

data class RemoteFileAddress(val filePath: String, val origin: SplitIde)

data class ClipboardContent(val text: String, val remoteFiles: List<RemoteFileAddress>, val lastModificationWasCopy: Boolean)
