// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl;

import com.intellij.psi.FileViewProvider;
import java.util.Map;

/** A Ruby file; its pragmas come from the parsed magic comments, which are not here. */
public class RFileImpl extends RPsiFileBase {
  public RFileImpl(FileViewProvider viewProvider) {
    super(viewProvider);
  }

  public Map<String, String> getPragmas() {
    return Map.of();
  }
}
