/*
 * Builds the Ruby SDK settings page, which shows one SDK gems panel per module or, for the default
 * project, a single default-project panel. Before either kind of panel is built,
 * SdkRefresher.forEach is called with refreshAsynchronously, so SDK data refresh starts in the
 * background while the page opens.
 */
package org.jetbrains.plugins.ruby.settings;

import com.intellij.application.options.ModuleAwareProjectConfigurable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.UnnamedConfigurable;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.gem.ui.RubyDefaultProjectSdkGemsConfigurable;
import org.jetbrains.plugins.ruby.gem.ui.RubyModuleSdkGemsConfigurable;
import org.jetbrains.plugins.ruby.version.management.SdkRefresher;

/**
 * Switcher for actual module configurable.
 */
final class RubyActiveModuleSdkConfigurable
  extends ModuleAwareProjectConfigurable<UnnamedConfigurable>
  implements Configurable.NoScroll {

  RubyActiveModuleSdkConfigurable(final @NotNull Project project) {
    // The display name comes from the resource bundle, and the third argument is passed to the
    // base class as the help topic.
    super(project, RBundle.message("ruby.ide.sdk.configurable.name"), "topicId775491");
  }

  @NotNull
  @Override
  protected UnnamedConfigurable createModuleConfigurable(@NotNull final Module module) {
    // The refresh is only started here and not awaited, so the module panel is returned without
    // waiting for it.
    SdkRefresher.forEach(SdkRefresher::refreshAsynchronously);
    return new RubyModuleSdkGemsConfigurable(module);
  }

  @Override
  protected @NotNull UnnamedConfigurable createDefaultProjectConfigurable() {
    // Same background refresh as for modules, then a panel bound to the project itself.
    SdkRefresher.forEach(SdkRefresher::refreshAsynchronously);
    return new RubyDefaultProjectSdkGemsConfigurable(getProject());
  }
}
