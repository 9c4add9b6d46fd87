/*
 * The PSI root for Ruby files created by RubyFrontendParserDefinition. It always reports the Ruby
 * file type and takes its virtual file from its view provider.
 */
package com.intellij.ruby.frontend.ruby.lang.parser

import com.intellij.extapi.psi.PsiFileBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.FileViewProvider
import org.jetbrains.plugins.ruby.ruby.lang.RubyFileType
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage

class RubyFrontendFile(provider: FileViewProvider) : PsiFileBase(provider, RubyLanguage.INSTANCE) {
  override fun getFileType(): RubyFileType = RubyFileType.RUBY

  override fun getVirtualFile(): VirtualFile? = viewProvider.virtualFile
}
