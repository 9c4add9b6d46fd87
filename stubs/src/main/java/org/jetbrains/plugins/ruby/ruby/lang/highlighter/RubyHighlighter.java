// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.highlighter;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public final class RubyHighlighter {
  public static final TextAttributesKey HASH_KEY = TextAttributesKey.createTextAttributesKey("RUBY_HASH_KEY");
  public static final TextAttributesKey CONSTANT_DECLARATION = TextAttributesKey.createTextAttributesKey("RUBY_CONSTANT_DECLARATION");
  public static final TextAttributesKey METHOD_NAME = TextAttributesKey.createTextAttributesKey("RUBY_METHOD_NAME");
  public static final TextAttributesKey PARAMETER = TextAttributesKey.createTextAttributesKey("RUBY_PARAMETER");
  public static final TextAttributesKey LOCAL_VARIABLE = TextAttributesKey.createTextAttributesKey("RUBY_LOCAL_VARIABLE");
  public static final TextAttributesKey RUBY_SPECIFIC_CALL = TextAttributesKey.createTextAttributesKey("RUBY_SPECIFIC_CALL");
  public static final TextAttributesKey RUBY_PARAMDEF_CALL = TextAttributesKey.createTextAttributesKey("RUBY_PARAMDEF_CALL");
}
