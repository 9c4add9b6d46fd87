package org.jetbrains.plugins.ruby.remote.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.projectRoots.SdkType;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.util.PathMappingSettings;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;
import org.jetbrains.plugins.ruby.remote.RubyRemoteInterpreterManager;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.junit.jupiter.api.Test;

class RubyRemoteInterpreterManagerImplTest {
  @Test
  @SuppressWarnings("unchecked")
  void registeredManagerCopiesTheSdkMappingsAndTheInterpreterBinariesIntoTheGemsCache() throws Exception {
    RubyRemoteInterpreterManager manager = new HostLoader(Path.of(".")).load().getService(RubyRemoteInterpreterManager.class);
    assertInstanceOf(RubyRemoteInterpreterManagerImpl.class, manager);

    RubyRemoteSdkAdditionalData data = new RubyRemoteSdkAdditionalData("/usr/local/bin/ruby", "/opt/helpers", "/cache", null);
    data.getPathMappings().addMapping("/cache/gems", "/var/lib/gems");
    Sdk sdk = new RemoteSdk(data);
    Method getMappingsToCopy = RubyRemoteInterpreterManagerImpl.class.getDeclaredMethod(
      "getMappingsToCopy", Sdk.class, RubyRemoteSdkAdditionalData.class, Module.class);
    getMappingsToCopy.setAccessible(true);
    List<String> mappings = ((List<PathMappingSettings.PathMapping>)getMappingsToCopy.invoke(null, sdk, data, null)).stream()
      .map(PathMappingSettings.PathMapping::toString).toList();

    assertEquals(16, mappings.size());
    assertEquals("/cache/gems=/var/lib/gems", mappings.get(0));
    assertEquals("/cache/usr/local/bin/bundle=/usr/local/bin/bundle", mappings.get(1));
    assertEquals("/cache/usr/local/bin/typeprof=/usr/local/bin/typeprof", mappings.get(15));
    assertEquals(1, data.getPathMappings().getPathMappings().size());
  }

  private static final class RemoteSdk extends UserDataHolderBase implements Sdk {
    private final RubyRemoteSdkAdditionalData data;

    RemoteSdk(RubyRemoteSdkAdditionalData data) {
      this.data = data;
    }

    @Override
    public SdkType getSdkType() {
      return null;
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
