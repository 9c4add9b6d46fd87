// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby;

import com.intellij.openapi.util.Key;

public interface RubyDataKeys {
  Key<Integer> RUBY_CONSOLE_CONTEXT_OFFSET_KEY = Key.create("RUBY_CONSOLE_CONTEXT_OFFSET_KEY");
}
