// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.cache;

import com.intellij.openapi.project.Project;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.TextResolveResult;

/** Text matches come from the word index, which is not here: none is found. */
public final class RubyTextResolveResultsCache {
  private static final RubyTextResolveResultsCache INSTANCE = new RubyTextResolveResultsCache();

  public static RubyTextResolveResultsCache getInstance(Project project) {
    return INSTANCE;
  }

  public List<TextResolveResult> get(String name) {
    return List.of();
  }
}
