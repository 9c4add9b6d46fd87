/*
 * Checks how the wizard names a new project in its location: untitled when that name is free,
 * otherwise the first free numeric suffix, here 2 because untitled and untitled1 already exist.
 */
package org.jetbrains.plugins.ruby.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RubyWizardSharedSettingsTest {
  @Test
  void takenNameMovesToTheNextFreeOne(@TempDir Path dir) throws Exception {
    RubyWizardSharedSettings settings = new RubyWizardSharedSettings();
    settings.setProjectLocation(dir.toString());
    settings.refreshProjectName();
    assertEquals("untitled", settings.getProjectName());

    Files.createDirectory(dir.resolve("untitled"));
    Files.createDirectory(dir.resolve("untitled1"));
    settings.refreshProjectName();
    assertEquals("untitled2", settings.getProjectName());
  }
}
