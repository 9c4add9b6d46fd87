// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.fileTemplates;

import com.intellij.openapi.project.Project;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** The file templates that ship on the class path, as {@code fileTemplates/internal/<name>.ft}. */
public final class FileTemplateManager {
  public static FileTemplateManager getInstance(Project project) {
    return new FileTemplateManager();
  }

  public FileTemplate getInternalTemplate(String templateName) {
    return new FileTemplate("fileTemplates/internal/" + templateName + ".ft");
  }

  public static final class FileTemplate {
    private final String myResource;

    private FileTemplate(String resource) {
      myResource = resource;
    }

    /** The template's text, empty when none ships. */
    public String getText() {
      try (InputStream in = FileTemplateManager.class.getClassLoader().getResourceAsStream(myResource)) {
        return in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8) : "";
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }
}
