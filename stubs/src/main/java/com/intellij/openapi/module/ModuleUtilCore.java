// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.module;

import com.intellij.psi.PsiElement;

public final class ModuleUtilCore {
  /** Modules live in the project model: no element belongs to one here. */
  public static Module findModuleForPsiElement(PsiElement element) {
    return null;
  }

  public static Module findModuleForFile(PsiElement file) {
    return null;
  }

  /** The project's modules have the project's directory: a file under it belongs to the first. */
  public static Module findModuleForFile(com.intellij.openapi.vfs.VirtualFile file, com.intellij.openapi.project.Project project) {
    Module[] modules = ModuleManager.getInstance(project).getModules();
    String basePath = project.getBasePath();
    return modules.length > 0 && basePath != null && file.toNioPath().toAbsolutePath().startsWith(basePath) ? modules[0] : null;
  }
}
