// Stand-in for the Ruby plug-in's wizard UI helpers: only the members this program calls.
package org.jetbrains.plugins.ruby.wizard;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.ProjectGeneratorPeer;

import javax.swing.Icon;

/** A project template of the new-project dialog, with the wizard settings its peer collects. */
public abstract class RubyFrameworkProjectGenerator<T> {
  public abstract String getName();

  public abstract Icon getLogo();

  public abstract void generateProject(Project project, VirtualFile baseDir, T settings, Module module);

  protected abstract ProjectGeneratorPeer<T> createPeer(RubyWizardSharedSettings sharedSettings);

  public abstract String getParentGroupName();

  /** Test roots are content roots of the host's project model: none are added here. */
  protected static void setupStandardTestSourceRoots(VirtualFile baseDir, ModifiableRootModel model) {
  }
}
