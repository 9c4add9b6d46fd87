/*
 * Tests that the SSH transfer's helper paths are the `rb` subfolder of every script base path, in
 * the same order. Each of them must map to the `rb` folder under the SDK data's helpers path: for
 * a base path `/x` the mapping reads `/x/rb=/opt/helpers/rb`.
 */
package org.jetbrains.plugins.ruby.remote.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intellij.util.PathMappingSettings;
import java.util.List;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.RubyUtil;
import org.junit.jupiter.api.Test;

class RubySshRemoteTransferTest {
  @Test
  void helpersAreTheRbFoldersOfTheScriptPathsMappedToTheRemoteRbFolder() {
    List<String> local = RubyUtil.getScriptBasePaths().stream().map(path -> path + "/rb").toList();
    // `List.copyOf` makes the comparison element by element, whatever collection type is returned.
    assertEquals(local, List.copyOf(RubySshRemoteTransfer.getHelpersPaths()));
    RubyRemoteSdkAdditionalData data = new RubyRemoteSdkAdditionalData("/usr/bin/ruby", "/opt/helpers", "/cache", null);
    PathMappingSettings mappings = RubySshRemoteTransfer.getHelpersMappings(data);
    assertEquals(local.stream().map(path -> path + "=/opt/helpers/rb").toList(),
                 mappings.getPathMappings().stream().map(PathMappingSettings.PathMapping::toString).toList());
  }
}
