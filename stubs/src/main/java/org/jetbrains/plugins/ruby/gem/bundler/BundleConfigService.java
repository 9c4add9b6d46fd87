// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.gem.bundler;

import com.intellij.openapi.vfs.VirtualFile;

public interface BundleConfigService {
  boolean isGemFile(VirtualFile virtualFile);
}
