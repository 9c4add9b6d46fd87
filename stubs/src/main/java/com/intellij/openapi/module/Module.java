// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public interface Module {
  Project getProject();

  String getName();

  <T> T getService(Class<T> serviceClass);
}
