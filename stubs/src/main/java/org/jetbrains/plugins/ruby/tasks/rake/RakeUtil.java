// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import org.jetbrains.plugins.ruby.gem.RubyGemExecutionContext;

import java.nio.file.Path;

public final class RakeUtil {
  /** The directory of the module's Rakefile: the project's directory, the host module's one content root. */
  public static Path getRakeHomeDir(Module module) {
    String basePath = module.getProject().getBasePath();
    if (basePath == null) return null;
    Path dir = Path.of(basePath);
    for (String name : new String[]{"Rakefile", "rakefile", "Rakefile.rb", "rakefile.rb"}) {
      if (java.nio.file.Files.isRegularFile(dir.resolve(name))) return dir;
    }
    return null;
  }

  public static String getRakeGemExecutableScriptPath(Module module, Sdk sdk) {
    String scriptPath = RubyGemExecutionContext.getScriptPath(sdk, module, "rake", "rake");
    // The gem's script is not known here: the one beside the interpreter is taken.
    return scriptPath != null ? scriptPath : Path.of(sdk.getHomePath()).resolveSibling("rake").toString();
  }

  public static String getRakeExecutable(Module module) {
    return null;
  }
}
