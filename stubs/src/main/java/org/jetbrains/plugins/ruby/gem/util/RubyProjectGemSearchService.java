// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem.util;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import org.jetbrains.plugins.ruby.gem.GemInfo;

import java.util.List;
import java.util.function.Predicate;

/** The gems of a module's bundle, read from the project's workspace model by the host: none here. */
public class RubyProjectGemSearchService {
  public static RubyProjectGemSearchService getInstance(Project project) {
    return new RubyProjectGemSearchService();
  }

  public GemInfo findGem(Module module, String name, String version) {
    return null;
  }

  public List<GemInfo> findGems(Module module, String name) {
    return List.of();
  }

  public List<GemInfo> findGems(Module module, Predicate<GemInfo> predicate) {
    return List.of();
  }
}
