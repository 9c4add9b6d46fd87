/*
 * Tests GemSearchUtil's lookup of gems by name and version requirement. Fake gem lists come from
 * GemInfo.create, fed with virtual files whose names are gem folder names such as rake-1.10.0. The
 * tests cover three things: picking the highest matching version, a per-context result cache that
 * also keeps misses until dropCache, and the module-level lookup over a Ruby install laid out in a
 * temp directory.
 */
package org.jetbrains.plugins.ruby.gem.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.projectRoots.SdkType;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import org.jetbrains.plugins.ruby.gem.GemDependency;
import org.jetbrains.plugins.ruby.gem.GemInfo;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GemSearchUtilTest {
  /**
   * Each folder name becomes a virtual file under /gems. GemInfo.create returns a collection, so
   * its results are appended in the given order.
   */
  private static List<GemInfo> gems(String... dirNames) {
    List<GemInfo> gems = new ArrayList<>();
    for (String dirName : dirNames) {
      gems.addAll(GemInfo.create(null, new VirtualFile() {
        @Override
        public String getName() {
          return dirName;
        }

        @Override
        public String getPath() {
          return "/gems/" + dirName;
        }
      }));
    }
    return gems;
  }

  @Test
  void highestMatchingVersionForNameAndRequirement() {
    // The versions are listed out of order, so the answer cannot come from list position. Since
    // 1.10.0 must outrank 1.9, versions are compared numerically, not as text.
    List<GemInfo> gems = gems("rake-1.2", "rake-1.10.0", "rails-7.1.0", "rake-1.9", "rake-2.0");
    assertEquals("2.0", GemSearchUtil.findGem(gems, "rake", null).getVersion());
    // An exact version string picks that version.
    assertEquals("1.9", GemSearchUtil.findGem(gems, "rake", "1.9").getVersion());
    assertNull(GemSearchUtil.findGem(gems, "rake", "3.0"));
    // "~> 1.2" allows any 1.x from 1.2 upward but not 2.0, so the highest match is 1.10.0.
    assertEquals("1.10.0", GemSearchUtil.findGem(gems, GemDependency.create("rake", "~> 1.2")).getVersion());
    // "< 1.10" excludes 1.10.0 and 2.0, which leaves 1.9 above 1.2.
    assertEquals("1.9", GemSearchUtil.findGem(gems, GemDependency.create("rake", "< 1.10")).getVersion());
    // No rails version is at or above 8, so the lookup gives null.
    assertNull(GemSearchUtil.findGem(gems, GemDependency.create("rails", ">= 8")));
  }

  @Test
  void searchesAreCachedByContextIncludingMisses() {
    // Counts how many times the first provider's list is built.
    AtomicInteger loads = new AtomicInteger();
    NotNullLazyValue<List<GemInfo>> provider = NotNullLazyValue.lazy(() -> {
      loads.incrementAndGet();
      return gems("rspec-3.12.0");
    });
    // Clears results cached by earlier lookups so this test starts from an empty cache.
    GemSearchUtil.dropCache();
    assertEquals("3.12.0", GemSearchUtil.findGem(provider, new GemSearchUtil.GemSearchContext(null, null, "rspec", null)).getVersion());
    // The miss for minitest is cached under this context as well.
    assertNull(GemSearchUtil.findGem(provider, new GemSearchUtil.GemSearchContext(null, null, "minitest", null)));
    // A new provider that does list minitest still gives null, because the cached miss for an
    // equal context is returned.
    assertNull(GemSearchUtil.findGem(NotNullLazyValue.lazy(() -> gems("minitest-5.0")),
                                     new GemSearchUtil.GemSearchContext(null, null, "minitest", null)));
    // The first provider's list was built once across its two lookups.
    assertEquals(1, loads.get());
    GemSearchUtil.dropCache();
    // After dropCache the same context is searched again and finds 5.0.
    assertEquals("5.0", GemSearchUtil.findGem(NotNullLazyValue.lazy(() -> gems("minitest-5.0")),
                                              new GemSearchUtil.GemSearchContext(null, null, "minitest", null)).getVersion());
  }

  /**
   * The gem lookup without the workspace model: the module's gems, then its SDK's unless the module has a Gemfile.
   * Gem folders are "name-version[-platform]", and the name may hold dashes.
   */
  @Test
  void theSdkIsSearchedOnlyWithoutAGemfile(@TempDir Path dir) throws Exception {
    // The interpreter file itself is never created; its path only serves as the SDK home.
    Path interpreter = Files.createDirectories(dir.resolve("ruby/bin")).resolve("ruby");
    // The folders include a dashed name, net-http, and two nokogiri versions, one with a platform
    // suffix.
    for (String gem : List.of("rake-13.1.0", "net-http-0.4.1", "nokogiri-1.14.0", "nokogiri-1.15.4-x86_64-linux")) {
      // Gem folders sit under lib/ruby/gems/3.3.0/gems below the Ruby prefix, two levels above the
      // interpreter.
      Files.createDirectories(dir.resolve("ruby/lib/ruby/gems/3.3.0/gems").resolve(gem));
    }
    // A local SDK with no SDK type whose home path is the interpreter path.
    class RubySdk extends UserDataHolderBase implements Sdk {
      @Override
      public SdkType getSdkType() {
        return null;
      }

      @Override
      public String getHomePath() {
        return interpreter.toString();
      }

      @Override
      public SdkAdditionalData getSdkAdditionalData() {
        return null;
      }
    }
    Path projectDir = Files.createDirectories(dir.resolve("project"));
    Module module = new HostLoader(projectDir).load().getModule();
    RModuleUtil.getInstance().changeModuleSdk(new RubySdk(), module);
    // Turns off the workspace model route so the lookup reads the folders on disk. The finally
    // block clears the property again.
    System.setProperty("ruby.gems.use.workspace.model", "false");
    try {
      GemSearchUtil.dropCache();
      assertEquals("13.1.0", GemSearchUtil.findGemEx(module, "rake").getVersion());
      assertEquals("0.4.1", GemSearchUtil.findGemEx(module, "net-http").getVersion());
      // The platform folder 1.15.4-x86_64-linux wins over 1.14.0, and its version is reported
      // without the platform part.
      assertEquals("1.15.4", GemSearchUtil.findGemEx(module, "nokogiri").getVersion());
      // Once a Gemfile exists and the cache is dropped, the SDK's gems are no longer found.
      Files.writeString(projectDir.resolve("Gemfile"), "gem 'rails'\n");
      GemSearchUtil.dropCache();
      assertNull(GemSearchUtil.findGemEx(module, "rake"));
    }
    finally {
      System.clearProperty("ruby.gems.use.workspace.model");
    }
  }
}
