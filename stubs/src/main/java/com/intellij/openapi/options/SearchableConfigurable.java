// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
  String getId();
}
