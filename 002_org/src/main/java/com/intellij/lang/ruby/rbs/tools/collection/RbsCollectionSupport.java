package com.intellij.lang.ruby.rbs.tools.collection;

import com.intellij.ide.impl.TrustedProjects;
import com.intellij.lang.ruby.rbs.RbsSupport;
import com.intellij.lang.ruby.rbs.settings.RbsLanguageSettings;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.search.FilenameIndex;
import com.intellij.util.containers.ContainerUtil;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.gem.GemDependency;
import org.jetbrains.plugins.ruby.gem.util.BundlerUtil;
import org.jetbrains.plugins.ruby.gem.util.GemSearchUtil;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;

/**
 * Checks for running rbs collection management, cheapest and most decisive checks first.
 */
public final class RbsCollectionSupport {

  public static final GemDependency RBS_COLLECTION_LIBRARY_DEPENDENCY =
    Objects.requireNonNull(GemDependency.create("rbs", ">= 3.2.0"));

  private RbsCollectionSupport() {
  }

  /**
   * Returns {@code true} if the project CAN use {@code rbs collection} management.
   */
  public static boolean isRbsCollectionManagementAvailable(@NotNull Project project) {
    if (project.isDefault() || project.isDisposed() || !TrustedProjects.isTrusted(project)) {
      return false;
    }

    // Available for the project as soon as any Ruby module qualifies.
    return ContainerUtil.find(RModuleUtil.getInstance().getAllModulesWithRubySupport(project),
                              module -> isRbsCollectionManagementAvailable(project, module)) != null;
  }

  /**
   * Returns {@code true} if the module can use {@code rbs collection} management.
   */
  public static boolean isRbsCollectionManagementAvailable(@NotNull Project project,
                                                           @NotNull Module module) {
    // Repeated here because this overload is also called directly, not only from the project-wide
    // check.
    if (project.isDefault() || project.isDisposed() || !TrustedProjects.isTrusted(project)) {
      return false;
    }

    // ignore if rbs gem is used explicitly
    if (RbsSupport.isRbsGemExplicitlyUsedInProject(project)) {
      return false;
    }
    // ignore if "rbs_collection.lock.yaml" exists in the module content
    final var rbsCollectionLockFileExists = new Ref<>(Boolean.FALSE);
    // Filename index lookups require read access, so this runs inside a read action.
    ReadAction.run(() -> FilenameIndex.processFilesByName(
      "rbs_collection.lock.yaml", false,
      module.getModuleContentScope(),
      it -> {
        rbsCollectionLockFileExists.set(true);
        // Returning false stops the index walk at the first match; one lock file is enough.
        return false;
      }));
    // An existing lock file means the collection is already managed, so it is left alone.
    if (rbsCollectionLockFileExists.get()) {
      return false;
    }

    // ignore if no SDK is found
    final var sdk = RModuleUtil.getInstance().findRubySdkForModule(module);
    if (sdk == null) {
      return false;
    }

    // ignore if the collection library does not exist in the SDK
    if (GemSearchUtil.findGem(null, sdk, RBS_COLLECTION_LIBRARY_DEPENDENCY) == null) {
      return false;
    }

    // ignore if `Gemfile.lock` does not exist in module
    if (BundlerUtil.getGemfileLock(module) == null) {
      return false;
    }

    return true;
  }

  /**
   * Returns {@code true} if the module CAN use {@code rbs collection} management
   * and also it is <b>ENABLED</b> in the project settings.
   *
   * @see RbsCollectionSupport#isRbsCollectionManagementAvailable
   * @see RbsLanguageSettings#isCollectionManagementEnabled
   */
  public static boolean isRbsCollectionManagementAvailableAndEnabled(@NotNull Project project,
                                                                     @NotNull Module module) {
    // The settings flag is read first because it is cheaper than the index and SDK lookups behind
    // availability.
    if (!RbsLanguageSettings.getInstance(project).isCollectionManagementEnabled()) {
      return false;
    }

    return isRbsCollectionManagementAvailable(project, module);
  }
}
