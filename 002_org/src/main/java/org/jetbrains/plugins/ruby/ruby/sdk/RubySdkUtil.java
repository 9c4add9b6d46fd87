/*
 * Finds and inspects Ruby SDKs: it filters the application's SDK table, picks a project's SDK from
 * its modules, maps local paths for remote interpreters, and builds the path of the rubysigs
 * folder under an SDK home.
 */
package org.jetbrains.plugins.ruby.ruby.sdk;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import com.intellij.openapi.vfs.VirtualFile;

import com.intellij.openapi.project.Project;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.projectRoots.ProjectJdkTable;
import com.intellij.openapi.projectRoots.Sdk;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;

public final class RubySdkUtil {
  public static String convertToRemote(Sdk sdk, Module module, String localPath) {
    // Only an SDK whose additional data is remote-interpreter data has the path mapped through the
    // module's runner mappings; any other SDK, including one with no additional data, gets the
    // local path back unchanged.
    return sdk.getSdkAdditionalData() instanceof RubyRemoteSdkAdditionalData data
           ? data.getRunnerMappings(module).convertToRemote(localPath) : localPath;
  }

  /** The Ruby SDKs of the application's SDK table. */
  public static List<Sdk> getAllRubySdks() {
    return Arrays.stream(ProjectJdkTable.getInstance().getAllJdks()).filter(RubySdkUtil::isRubySDK).toList();
  }

  public static boolean isRubySDK(Sdk sdk) {
    // Accepts null and answers false, so it can test lookup results that may have found nothing.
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

  /** The Ruby SDK of the project's first module that has one. */
  public static Sdk findRubySdk(Project project) {
    // Modules are tried in the module manager's order, and the method returns null when none has a
    // Ruby SDK.
    for (Module module : ModuleManager.getInstance(project).getModules()) {
      Sdk sdk = RModuleUtil.getInstance().findRubySdkForModule(module);
      if (isRubySDK(sdk)) return sdk;
    }
    return null;
  }

  public static Path getRubysigsDir(Sdk sdk) {
    // The folder is resolved under the SDK home path; whether it exists is not checked.
    return Path.of(sdk.getHomePath(), "rubysigs");
  }
}
