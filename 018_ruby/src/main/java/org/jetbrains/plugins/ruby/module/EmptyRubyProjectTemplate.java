/*
 * Sets up a new empty Ruby project as one entry in the wizard's "Ruby" group, with a localized
 * name, a plus icon and a peer built from the shared wizard settings. Generation first sets the
 * module SDK to the one chosen in the settings. It then waits until the project has opened and
 * adds the standard test source roots under the base directory.
 */
package org.jetbrains.plugins.ruby.module;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootModificationUtil;
import com.intellij.openapi.startup.StartupManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.ProjectGeneratorPeer;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.wizard.RubyEmptyWizardSettings;
import org.jetbrains.plugins.ruby.wizard.RubyFrameworkProjectGenerator;
import org.jetbrains.plugins.ruby.wizard.RubyWizardSharedSettings;

public class EmptyRubyProjectTemplate extends RubyFrameworkProjectGenerator<RubyEmptyWizardSettings> {
  @Override
  public @NotNull @Nls String getName() {
    return RBundle.message("empty.project.generator.name");
  }

  @Override
  public @Nullable Icon getLogo() {
    return AllIcons.General.Add;
  }

  @Override
  public void generateProject(final @NotNull Project project,
                              final @NotNull VirtualFile baseDir,
                              final @NotNull RubyEmptyWizardSettings settings,
                              final @NotNull Module module) {
    RModuleUtil.getInstance().changeModuleSdk(settings.getSdk(), module);
    // The roots are added only after the project opens, in a deferred task. updateModel applies
    // setupStandardTestSourceRoots to the module's root model and saves the change in one step.
    StartupManager.getInstance(project).runAfterOpened(
      () -> ModuleRootModificationUtil.updateModel(module, model -> setupStandardTestSourceRoots(baseDir, model))
    );
  }

  @Override
  protected @NotNull ProjectGeneratorPeer<RubyEmptyWizardSettings> createPeer(@NotNull RubyWizardSharedSettings sharedSettings) {
    return new RubyEmptyGeneratorPeer(sharedSettings);
  }

  @Override
  public @NotNull String getParentGroupName() {
    return "Ruby";
  }
}
