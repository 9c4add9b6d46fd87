/*
 * Runs the stub host on the current directory and checks two things. First, every class named in
 * the plugin descriptors is created, except those listed in CANNOT_LOAD. Second, the language
 * customization service is the RubyMine one and has no primary languages.
 */
package com.intellij.ide.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.lang.IdeLanguageCustomization;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.jetbrains.plugins.ruby.RubyMineLanguageCustomization;
import org.junit.jupiter.api.Test;

class HostLoaderTest {
  /** Registered classes that cannot load here, each with why. */
  private static final Set<String> CANNOT_LOAD = Set.of();

  @Test
  void createsEveryRegisteredClassButTheListedOnes() throws Exception {
    Map<String, Object> created = new HostLoader(Path.of(".")).load().getCreated();
    assertTrue(created.containsKey(RubyMineLanguageCustomization.class.getName()));
    Set<String> failed = new TreeSet<>();
    created.forEach((name, result) -> {
      // A Throwable value marks a class that failed to be created. The TreeSet sorts the names, so
      // a failed assertion lists them in order.
      if (result instanceof Throwable) failed.add(name);
    });
    // Because CANNOT_LOAD is empty, this passes only when no registered class failed.
    assertEquals(new TreeSet<>(CANNOT_LOAD), failed);
  }

  @Test
  void primaryIdeLanguagesAreEmptyWithoutRuby() throws Exception {
    IdeLanguageCustomization customization = new HostLoader(Path.of(".")).load().getService(IdeLanguageCustomization.class);
    assertInstanceOf(RubyMineLanguageCustomization.class, customization);
    assertTrue(customization.getPrimaryIdeLanguages().isEmpty());
  }
}
