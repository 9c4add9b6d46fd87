// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.build.events;

import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;

public interface MessageEvent extends BuildEvent {
  enum Kind { ERROR, WARNING, INFO, STATISTICS, SIMPLE }

  Kind getKind();

  String getGroup();

  Navigatable getNavigatable(Project project);

  MessageEventResult getResult();
}
