// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex;

import com.intellij.openapi.util.TextRange;
import java.util.List;

/** The value ranges of a heredoc come from the CoffeeScript lexer, which is not here: none. */
public final class CoffeeScriptDocStringUtil {
  public static List<TextRange> getDocStringValue(String text) {
    return List.of();
  }
}
