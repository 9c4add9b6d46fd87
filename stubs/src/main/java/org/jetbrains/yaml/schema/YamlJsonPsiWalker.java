// Stand-in for the YAML plugin of the IDE platform: only the members this program calls.
package org.jetbrains.yaml.schema;

import com.jetbrains.jsonSchema.extension.JsonLikePsiWalker;

public final class YamlJsonPsiWalker implements JsonLikePsiWalker {
  public static final YamlJsonPsiWalker INSTANCE = new YamlJsonPsiWalker();
}
