/*
 * Parses the lock file with SnakeYAML into a path and a list of gem entries. It falls back to an
 * empty config whenever the file, or a part of it, has an unexpected shape.
 */
package com.intellij.lang.ruby.rbs.tools.collection;

import com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionConfig.GemEntry;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/** Reads an {@code rbs_collection.lock.yaml}: its {@code path} and the name, version and source type of each of its {@code gems}. */
public final class RbsCollectionConfigService {
  public static RbsCollectionConfigService getInstance(Project project) {
    // Each call makes a fresh, stateless instance, and the project is not used.
    return new RbsCollectionConfigService();
  }

  /** A lock file that can't be read or parsed locks no gems. */
  public RbsCollectionConfig getConfig(VirtualFile lockFile) {
    try (InputStream in = lockFile.getInputStream()) {
      // A document whose top level is not a mapping, an empty one included, yields no path and no
      // gems.
      if (!(new Yaml().load(in) instanceof Map<?, ?> yaml)) return new RbsCollectionConfig(null, List.of());
      List<GemEntry> gems = new ArrayList<>();
      for (Object gem : yaml.get("gems") instanceof List<?> list ? list : List.of()) {
        if (gem instanceof Map<?, ?> entry && entry.get("source") instanceof Map<?, ?> source) {
          // The type is upper-cased, so "git" reaches a constant named GIT if there is one. An
          // entry whose type matches no constant is dropped. A missing name or version is kept as
          // the text "null".
          String type = String.valueOf(source.get("type")).toUpperCase(Locale.ROOT);
          for (GemEntry.Source known : GemEntry.Source.values()) {
            if (known.name().equals(type)) {
              gems.add(new GemEntry(String.valueOf(entry.get("name")), String.valueOf(entry.get("version")), known));
            }
          }
        }
      }
      return new RbsCollectionConfig(yaml.get("path") instanceof String path ? path : null, gems);
    }
    catch (IOException | YAMLException e) {
      return new RbsCollectionConfig(null, List.of());
    }
  }

  public RbsCollectionConfig getConfig(PsiFile lockFile) {
    VirtualFile file = lockFile.getVirtualFile();
    // A PSI file that has no virtual file behind it locks no gems.
    return file != null ? getConfig(file) : new RbsCollectionConfig(null, List.of());
  }
}
