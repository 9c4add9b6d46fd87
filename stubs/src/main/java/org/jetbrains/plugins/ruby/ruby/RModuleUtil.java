// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby;

import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import java.util.Arrays;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil;

public class RModuleUtil {
  private static final RModuleUtil INSTANCE = new RModuleUtil();

  public static RModuleUtil getInstance() {
    return INSTANCE;
  }

  private final java.util.Map<Module, Sdk> myModuleSdks = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

  /** Module SDKs live in the project model; here a module has the SDK last set for it, if any. */
  public Sdk findRubySdkForModule(Module module) {
    return module != null ? myModuleSdks.get(module) : null;
  }

  public void changeModuleSdk(Sdk sdk, Module module) {
    myModuleSdks.put(module, sdk);
  }

  public Module getModule(com.intellij.openapi.actionSystem.DataContext dataContext) {
    return dataContext.getData(PlatformCoreDataKeys.MODULE);
  }

  /** A module has Ruby support when its SDK is a Ruby SDK. */
  public boolean hasRubySupport(Module module) {
    return RubySdkUtil.isRubySDK(findRubySdkForModule(module));
  }

  public java.util.List<Module> getAllModulesWithRubySupport(Project project) {
    return Arrays.stream(ModuleManager.getInstance(project).getModules()).filter(this::hasRubySupport).toList();
  }

  public org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel getLanguageLevelByModule(Module module) {
    return org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel.latest();
  }

  /** Ruby modules are a module type of the project model: none is here. */
  public boolean isRubyModule(Module module) {
    return false;
  }

  public Project getProject(Module module) {
    return module != null ? module.getProject() : null;
  }
}
