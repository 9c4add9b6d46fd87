// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim;

import com.intellij.openapi.editor.colors.TextAttributesKey;

public final class SlimHighlighter {
  public static final TextAttributesKey TAG_ATTR_KEY = TextAttributesKey.createTextAttributesKey("SLIM_TAG_ATTR_KEY");
}
