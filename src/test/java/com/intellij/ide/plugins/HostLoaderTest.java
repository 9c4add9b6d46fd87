/*
 * Loads the host from the working directory in each test and checks what it built. The first test
 * requires that exactly the classes listed in CANNOT_LOAD failed and that all other registered
 * classes were created. The second test checks which language customization service the host
 * provides.
 */
package com.intellij.ide.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.lang.IdeLanguageCustomization;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import org.jetbrains.plugins.ruby.RubyMineLanguageCustomization;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;
import org.junit.jupiter.api.Test;

class HostLoaderTest {
  /** Registered classes that cannot load here, each with why. */
  private static final Map<String, String> CANNOT_LOAD = new TreeMap<>();

  static {
    // 002_org

    // 003_com, 006_users, 007_plugin, 008_common, 010_breakpoint
    CANNOT_LOAD.put("com.intellij.cwm.frontend.users.ThinClientUserManager", "blank string table");
    CANNOT_LOAD.put("com.intellij.cwm.plugin.statistics.CwmGuestsConnectionStatisticsManager", "blank string table");
    CANNOT_LOAD.put("com.intellij.platform.kernel.frontend.split.ClientCausalityRequestInterceptor", "blank string table");
    CANNOT_LOAD.put("com.jetbrains.thinclient.sshAgentProxy.SshAgentProxyEndPoint", "blank string table");

    // 004_intellij, 005_intellij

    // 009_ml

    // 011_ruby, 012_frontend, 016_bralarex, 017_haml, 020_slim

    // 013_jetbrains, 015_unattendedHost

    // 014_rdserver
    CANNOT_LOAD.put("com.jetbrains.rdserver.lux.local.LuxBackendLocalBeControlBinder", "blank string table");

    // 018_ruby

  }

  @Test
  void createsEveryRegisteredClassButTheListedOnes() throws Exception {
    // getCreated maps each registered class name either to its instance or to the Throwable raised
    // while creating it.
    Map<String, Object> created = new HostLoader(Path.of(".")).load().getCreated();
    // One known class must be present, which confirms that the map covers registered classes.
    assertTrue(created.containsKey(RubyMineLanguageCustomization.class.getName()));
    Set<String> failed = new TreeSet<>();
    created.forEach((name, result) -> {
      if (result instanceof Throwable) failed.add(name);
    });
    // Comparing the sets fails both for a class that newly fails and for a listed class that now
    // loads; the sorted sets keep the failure message in a stable order.
    assertEquals(CANNOT_LOAD.keySet(), failed);
  }

  @Test
  void primaryIdeLanguageIsRuby() throws Exception {
    // The service lookup returns the implementation registered for IdeLanguageCustomization.
    IdeLanguageCustomization customization = new HostLoader(Path.of(".")).load().getService(IdeLanguageCustomization.class);
    assertInstanceOf(RubyMineLanguageCustomization.class, customization);
    // RubyLanguage is the only primary IDE language.
    assertEquals(List.of(RubyLanguage.INSTANCE), customization.getPrimaryIdeLanguages());
  }
}
