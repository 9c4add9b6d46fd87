// Stand-in for the remote-collaboration protocol models: a remote file's properties, kept as built.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdFileTypeModel

class RdFileProperties(
  val name: String,
  val path: String,
  val length: Long,
  val isWritable: Boolean,
  val isValid: Boolean,
  val isSplitForbidden: Boolean,
  val fileType: RdFileTypeModel?,
  val content: ByteArray?,
)
