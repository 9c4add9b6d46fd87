// Stand-in for the remote-development platform: a file type model; the host's file types are not here, so none is found.
package com.jetbrains.rd.lang

import com.intellij.openapi.fileTypes.FileType
import com.jetbrains.rd.ide.model.RdFileTypeModel

fun RdFileTypeModel.fromModel(): FileType? = null
