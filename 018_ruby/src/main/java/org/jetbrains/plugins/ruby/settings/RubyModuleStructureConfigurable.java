/*
 * Project structure settings page for Ruby. The module-aware base class calls
 * createModuleConfigurable with a module to get that module's panel.
 */
package org.jetbrains.plugins.ruby.settings;

import com.intellij.application.options.ModuleAwareProjectConfigurable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.UnnamedConfigurable;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.RBundle;

public final class RubyModuleStructureConfigurable extends ModuleAwareProjectConfigurable
  implements Configurable.NoScroll {

  public RubyModuleStructureConfigurable(@NotNull Project project) {
    // The display name comes from the resource bundle, and the help topic is passed to the base
    // class.
    super(project, RBundle.message("configurable.name.project.structure"), "reference.settingsdialog.project.structure");
  }

  /**
   * A new panel is built for the given module on each call.
   */
  @NotNull
  @Override
  protected UnnamedConfigurable createModuleConfigurable(@NotNull Module module) {
    return new RubyProjectStructureConfigurable(module);
  }
}
