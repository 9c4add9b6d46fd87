/*
 * Registers the Ruby SDK settings page by keeping the project it was given and wrapping it in a
 * new RubyActiveModuleSdkConfigurable on request.
 */
package org.jetbrains.plugins.ruby.settings;

import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableProvider;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

final class RubyIdeSdkConfigurableProvider extends ConfigurableProvider {
  private final Project myProject;

  RubyIdeSdkConfigurableProvider(@NotNull Project project) {
    myProject = project;
  }

  @Override
  public Configurable createConfigurable() {
    // Each call builds a new configurable; none is cached.
    return new RubyActiveModuleSdkConfigurable(myProject);
  }
}
