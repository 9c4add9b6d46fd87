// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.usages;

import com.intellij.openapi.fileEditor.FileEditorLocation;
import com.intellij.pom.Navigatable;

public interface Usage extends Navigatable {
  UsagePresentation getPresentation();

  boolean isValid();

  boolean isReadOnly();

  FileEditorLocation getLocation();

  void selectInEditor();

  void highlightInEditor();
}
