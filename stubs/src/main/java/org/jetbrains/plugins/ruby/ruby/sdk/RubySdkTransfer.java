// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.sdk;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.util.PathMappingSettings;
import java.io.IOException;
import java.util.List;

public interface RubySdkTransfer {
  static List<String> getSyncExcludeGlobs() {
    return List.of();
  }

  void uploadHelpers() throws ExecutionException, InterruptedException;

  void updateLocalGemsCopy(Sdk sdk, List<PathMappingSettings.PathMapping> mappings, ProgressIndicator indicator) throws ExecutionException;

  RubySdkSystemAccessor getSystemAccessor();

  void moveFileToLocalPath(String src, String targetDir, boolean overwrite, ProgressIndicator indicator) throws IOException;

  default void beforeRemoteSdkRemoved(Sdk sdk) {
  }
}
