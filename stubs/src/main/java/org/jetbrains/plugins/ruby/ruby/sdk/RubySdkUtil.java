// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.sdk;

import java.nio.file.Path;
import java.util.List;

import com.intellij.openapi.vfs.VirtualFile;

import com.intellij.openapi.project.Project;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;

public final class RubySdkUtil {
  public static String convertToRemote(Sdk sdk, Module module, String localPath) {
    return sdk.getSdkAdditionalData() instanceof RubyRemoteSdkAdditionalData data
           ? data.getRunnerMappings(module).convertToRemote(localPath) : localPath;
  }

  /** SDKs are kept in the host's SDK table: none here. */
  public static List<Sdk> getAllRubySdks() {
    return List.of();
  }

  public static boolean isRubySDK(Sdk sdk) {
    return sdk != null && sdk.getSdkType() instanceof RubySdkType;
  }

  /** Load-path roots are read from the interpreter: none here. */
  public static VirtualFile[] getSdkRoots(Sdk sdk) {
    return new VirtualFile[0];
  }

  public static RubySdkAdditionalData getRubySdkAdditionalData(Sdk sdk) {
    return RubySdkAdditionalData.notNullFrom(sdk);
  }

  public static void checkIfRubySdkDisposed(Sdk sdk) {
  }

  /** The project's SDK lives in the project model: none is known here. */
  public static Sdk findRubySdk(Project project) {
    return null;
  }

  public static Path getRubysigsDir(Sdk sdk) {
    return Path.of(sdk.getHomePath(), "rubysigs");
  }
}
