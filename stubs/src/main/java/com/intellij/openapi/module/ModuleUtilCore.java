// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.module;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;

public final class ModuleUtilCore {
  /** The module of the element's file (a directory's own file), as findModuleForFile finds it. */
  public static Module findModuleForPsiElement(PsiElement element) {
    PsiFileSystemItem item = element instanceof PsiFileSystemItem ? (PsiFileSystemItem)element : element.getContainingFile();
    com.intellij.openapi.vfs.VirtualFile file = item != null ? item.getVirtualFile() : null;
    return file != null && element.getProject() != null ? findModuleForFile(file, element.getProject()) : null;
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
