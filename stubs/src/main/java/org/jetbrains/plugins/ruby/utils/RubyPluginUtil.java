// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.utils;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

public final class RubyPluginUtil {
  private static final Disposable ourDisposable = Disposer.newDisposable();

  public static Disposable getUnloadAwareDisposable() {
    return ourDisposable;
  }

  public static Disposable getUnloadAwareDisposable(com.intellij.openapi.project.Project project) {
    return ourDisposable;
  }
}
