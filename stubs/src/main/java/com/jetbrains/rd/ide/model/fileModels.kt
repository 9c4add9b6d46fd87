// Stand-in for the remote-development protocol models: a remote file's id, kept as built.
package com.jetbrains.rd.ide.model

data class RdFileId(val value: Int)

data class RdFileTypeModel(val name: String)
