// Stand-in for the IDE platform: the project the host opens, with the members this program calls.
package com.intellij.openapi.project;

public interface Project {
  String getBasePath();
}
