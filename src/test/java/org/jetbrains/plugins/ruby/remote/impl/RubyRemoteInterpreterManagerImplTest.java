/*
 * Tests the remote interpreter manager registered in the host. The first test calls the private
 * static `getMappingsToCopy` by reflection, using an SDK whose data holds one gem mapping. The
 * result must list that mapping first, then one mapping per binary in the interpreter's folder,
 * with each remote path placed under the cache folder. The second test uses SSH credentials,
 * checks the runner and transfer types, and captures the transfer's log while helpers and gems are
 * updated, expecting it to end in a file-system exception.
 */
package org.jetbrains.plugins.ruby.remote.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.projectRoots.SdkType;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.remote.RemoteCredentials;
import com.intellij.util.PathMappingSettings;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.plugins.ruby.remote.RubyRemoteInterpreterManager;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;
import org.junit.jupiter.api.Test;

class RubyRemoteInterpreterManagerImplTest {
  @Test
  @SuppressWarnings("unchecked")
  void registeredManagerCopiesTheSdkMappingsAndTheInterpreterBinariesIntoTheGemsCache() throws Exception {
    RubyRemoteInterpreterManager manager = new HostLoader(Path.of(".")).load().getService(RubyRemoteInterpreterManager.class);
    assertInstanceOf(RubyRemoteInterpreterManagerImpl.class, manager);

    // The data gets the interpreter, helpers and cache paths and no credentials.
    RubyRemoteSdkAdditionalData data = new RubyRemoteSdkAdditionalData("/usr/local/bin/ruby", "/opt/helpers", "/cache", null);
    // This is the only mapping in the SDK data.
    data.getPathMappings().addMapping("/cache/gems", "/var/lib/gems");
    Sdk sdk = new RemoteSdk(data);
    Method getMappingsToCopy = RubyRemoteInterpreterManagerImpl.class.getDeclaredMethod(
      "getMappingsToCopy", Sdk.class, RubyRemoteSdkAdditionalData.class, Module.class);
    getMappingsToCopy.setAccessible(true);
    // The method is invoked with a null receiver and a null module.
    List<String> mappings = ((List<PathMappingSettings.PathMapping>)getMappingsToCopy.invoke(null, sdk, data, null)).stream()
      .map(PathMappingSettings.PathMapping::toString).toList();

    // 16 is this SDK's one mapping plus 15 interpreter-folder binaries, running from `bundle` to
    // `typeprof`.
    assertEquals(16, mappings.size());
    assertEquals("/cache/gems=/var/lib/gems", mappings.get(0));
    // For each binary, the cache folder is put in front of the remote path on the local side, so
    // `/usr/local/bin/bundle` becomes `/cache/usr/local/bin/bundle`.
    assertEquals("/cache/usr/local/bin/bundle=/usr/local/bin/bundle", mappings.get(1));
    assertEquals("/cache/usr/local/bin/typeprof=/usr/local/bin/typeprof", mappings.get(15));
    // The SDK data still holds one mapping, so the 16 entries are not added to the SDK's own
    // settings.
    assertEquals(1, data.getPathMappings().getPathMappings().size());
  }

  /** An SSH SDK: its configurator builds the runner and the transfer, whose helper and gem steps run up to the connection. */
  @Test
  void sshSdkHelpersAndGemsAreTransferredUpToTheConnection() throws Exception {
    RubyRemoteInterpreterManagerImpl manager =
      (RubyRemoteInterpreterManagerImpl)new HostLoader(Path.of(".")).load().getService(RubyRemoteInterpreterManager.class);
    // An empty anonymous credentials object is enough to take the SSH path.
    RubyRemoteSdkAdditionalData data = new RubyRemoteSdkAdditionalData("/usr/local/bin/ruby", "/opt/helpers", "/cache", new RemoteCredentials() {});
    Sdk sdk = new RemoteSdk(data);
    // A null module is passed for the runner, and another for the transfer.
    assertInstanceOf(RubySshRunner.class, manager.getRunner(data, null));
    assertInstanceOf(RubySshRemoteTransfer.class, manager.getRemoteTransfer(null, sdk));

    List<LogRecord> log = new ArrayList<>();
    Handler handler = new Handler() {
      @Override
      public void publish(LogRecord record) {
        log.add(record);
      }

      @Override
      public void flush() {
      }

      @Override
      public void close() {
      }
    };
    // The transfer logs to the java.util.logging logger named `#` plus its class name, and a
    // handler there captures its records.
    java.util.logging.Logger transferLog = java.util.logging.Logger.getLogger("#" + RubySshRemoteTransfer.class.getName());
    transferLog.addHandler(handler);
    // The `finally` block removes the handler even when an update throws, so it does not stay on
    // the shared logger.
    try {
      manager.updateHelpers(sdk);
      manager.updateGemsCopy(sdk, null, false);
    }
    finally {
      transferLog.removeHandler(handler);
    }
    // The first four messages must come in this order: the helper upload first, then the gem copy.
    assertEquals(List.of("Uploading helpers", "Helpers uploaded", "Updating gems' local copy", "Downloading gems via TransferOperation"),
                 log.subList(0, 4).stream().map(LogRecord::getMessage).toList());
    // The fifth record carries a `FileSystemException` from the connection attempt.
    assertInstanceOf(FileSystemException.class, log.get(4).getThrown());
  }

  /**
   * An SDK of the Ruby type with a fixed home path equal to the data's interpreter path, which
   * returns the data it was given.
   */
  private static final class RemoteSdk extends UserDataHolderBase implements Sdk {
    private final RubyRemoteSdkAdditionalData data;

    RemoteSdk(RubyRemoteSdkAdditionalData data) {
      this.data = data;
    }

    @Override
    public SdkType getSdkType() {
      return new RubySdkType();
    }

    @Override
    public String getHomePath() {
      return "/usr/local/bin/ruby";
    }

    @Override
    public SdkAdditionalData getSdkAdditionalData() {
      return data;
    }
  }
}
