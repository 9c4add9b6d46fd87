/*
 * Defines the frontend PSI root for RBS documents, which the frontend parser definition creates.
 */
package com.intellij.ruby.rbs.frontend.psi

import com.intellij.extapi.psi.PsiFileBase
import com.intellij.openapi.fileTypes.FileType
import com.intellij.psi.FileViewProvider
import com.intellij.ruby.rbs.frontback.RbsFileType
import com.intellij.ruby.rbs.frontback.RbsLanguage

class RbsFrontendFile(provider: FileViewProvider) : PsiFileBase(provider, RbsLanguage.getInstance()) {
  /**
   * Returns the RBS file type directly instead of looking it up from the view provider.
   */
  override fun getFileType(): FileType {
    return RbsFileType.INSTANCE
  }
}
