// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.fileTemplates;

import com.intellij.openapi.project.Project;

/** The product's file templates; their texts ship with the host: none here. */
public final class FileTemplateManager {
  public static FileTemplateManager getInstance(Project project) {
    return new FileTemplateManager();
  }

  public FileTemplate getInternalTemplate(String templateName) {
    return new FileTemplate();
  }

  public static final class FileTemplate {
    public String getText() {
      return "";
    }
  }
}
