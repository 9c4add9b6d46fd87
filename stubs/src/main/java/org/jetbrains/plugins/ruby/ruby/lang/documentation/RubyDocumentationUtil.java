// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.documentation;

import com.intellij.psi.PsiComment;
import java.util.List;

public final class RubyDocumentationUtil {
  public static boolean isDocumentationLineComment(PsiComment comment) {
    // Always false in this stub, so no comment counts as documentation; the Ruby plugin's method
    // recognizes documentation comments.
    return false;
  }

  public static List<String> cutCommonIndent(List<String> lines) {
    int indent = lines.stream().filter(line -> !line.isBlank())
      .mapToInt(line -> line.length() - line.stripLeading().length()).min().orElse(0);
    return lines.stream().map(line -> line.length() < indent ? line.strip() : line.substring(indent)).toList();
  }
}
