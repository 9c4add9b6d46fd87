/*
 * A BundleConfigService whose isGemFile returns false for every file, null included.
 */
package com.intellij.ruby.frontend.ruby.gem.bundler

import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.plugins.ruby.gem.bundler.BundleConfigService

class FrontendBundleConfigService : BundleConfigService {
  override fun isGemFile(virtualFile: VirtualFile?): Boolean {
    return false
  }
}
