// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.grazie.text;

import com.intellij.openapi.util.TextRange;
import java.util.List;

public interface TextProblem {
  TextContent getText();

  List<TextRange> getHighlightRanges();
}
