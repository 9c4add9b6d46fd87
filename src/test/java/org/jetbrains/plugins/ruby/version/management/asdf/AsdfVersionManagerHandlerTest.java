/*
 * Checks the asdf version manager handler. The host must return the same instance that its
 * refresher uses, and the test covers how the handler reads asdf's version listing, where it
 * places the shims directory relative to an interpreter, and how it rewrites a ruby command to run
 * through asdf exec. sdk builds a minimal Sdk whose home path is the given interpreter path.
 */
package org.jetbrains.plugins.ruby.version.management.asdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.projectRoots.SdkType;
import com.intellij.openapi.util.UserDataHolderBase;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.jetbrains.plugins.ruby.ruby.run.RubyRunner;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalData;
import org.junit.jupiter.api.Test;

class AsdfVersionManagerHandlerTest {
  private static Sdk sdk(String interpreterPath) {
    // Only the home path and additional data carry values; the SDK type is null.
    class RubySdk extends UserDataHolderBase implements Sdk {
      @Override
      public SdkType getSdkType() {
        return null;
      }

      @Override
      public String getHomePath() {
        return interpreterPath;
      }

      @Override
      public SdkAdditionalData getSdkAdditionalData() {
        return new RubySdkAdditionalData();
      }
    }
    return new RubySdk();
  }

  @Test
  void registeredHandlerParsesListsPatchesAndFindsShims() throws Exception {
    new HostLoader(Path.of(".")).load();
    AsdfVersionManagerHandler handler = AsdfVersionManagerHandler.getInstance();
    assertSame(handler, AsdfSdkRefresher.getInstance().getVersionManagerHandler());

    // Lines are trimmed, the * marking the current version is dropped, and the blank line gives no
    // entry.
    assertEquals(List.of("2.7.8", "3.1.2"), handler.processAvailableDistributionsOutput(List.of("  2.7.8", " *3.1.2", "   ")));
    // Five parents up from .../3.1.2/bin/ruby is /home/u/.asdf, and shims is resolved under it.
    assertEquals(Path.of("/home/u/.asdf/shims"), handler.computeShimsPath(sdk("/home/u/.asdf/installs/ruby/3.1.2/bin/ruby")));

    List<String> commands = new ArrayList<>(List.of("/home/u/.asdf/installs/ruby/3.1.2/bin/ruby", "-v"));
    // The asdf directory is appended to PATH and the version is exported as ASDF_RUBY_VERSION; the
    // interpreter path becomes asdf exec ruby, and -v is kept.
    assertEquals(List.of("declare", "asdf_bin_path=/home/u/.asdf/bin", "&&",
                         "export", "PATH=$PATH:$asdf_bin_path", "&&",
                         "export", "ASDF_RUBY_VERSION=3.1.2", "&&",
                         "/home/u/.asdf/bin/asdf", "exec", "ruby", "-v"),
                 handler.patchCommands(new RubyRunner() {}, "/home/u/.asdf/bin/asdf", "3.1.2", commands, Map.of()));
  }

  @Test
  void homeNeedsFiveParentsOfTheInterpreter() {
    AsdfVersionManagerHandler handler = new AsdfVersionManagerHandler();
    // /bin/ruby has only two parents, so walking five levels up reaches null.
    assertThrows(NullPointerException.class, () -> handler.computeShimsPath(sdk("/bin/ruby")));
  }
}
