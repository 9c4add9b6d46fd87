// Stand-in for the IDE platform: the project the host opens, with the members this program calls.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;

public interface Project extends ComponentManager {
  String getName();

  String getBasePath();

  default boolean isDefault() {
    return false;
  }
}
