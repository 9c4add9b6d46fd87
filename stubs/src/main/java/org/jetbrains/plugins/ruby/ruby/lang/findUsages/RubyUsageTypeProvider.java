// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.findUsages;

import com.intellij.openapi.util.Key;

public final class RubyUsageTypeProvider {
  public static final Key<Boolean> TEXT_OCCURRENCE_KEY = Key.create("ruby.text.occurrence");
}
