// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

public final class TypeInferenceContext {
  public static int getMaxTypeInferenceCfgSize() {
    return 0;
  }
}
