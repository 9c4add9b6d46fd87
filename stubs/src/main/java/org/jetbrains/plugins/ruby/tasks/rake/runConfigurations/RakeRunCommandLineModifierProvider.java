// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake.runConfigurations;

import com.intellij.openapi.extensions.ExtensionPointName;
import org.jetbrains.plugins.ruby.testing.SupportedTestFramework;

import java.util.List;
import java.util.Map;

public interface RakeRunCommandLineModifierProvider {
  ExtensionPointName<RakeRunCommandLineModifierProvider> EXTENSION_POINT_NAME =
    ExtensionPointName.create("org.jetbrains.plugins.ruby.rakeRunCommandLineModifierProvider");

  void processCommandLine(List<SupportedTestFramework> attachedTestFrameworks, Map<String, String> envMap);
}
