// Stand-in for the YAML plugin: only the members this program calls.
package org.jetbrains.yaml;

import org.jetbrains.yaml.psi.YAMLFile;
import org.jetbrains.yaml.psi.YAMLKeyValue;

import java.util.Collection;
import java.util.List;

public final class YAMLUtil {
  /** The keys come from the YAML PSI tree, which is not built here. */
  public static Collection<YAMLKeyValue> getTopLevelKeys(YAMLFile file) {
    return List.of();
  }
}
