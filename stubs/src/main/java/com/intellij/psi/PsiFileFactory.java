// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Makes files from text; without the host's parser such a file has no tree. */
@Service(Service.Level.PROJECT)
public final class PsiFileFactory {
  private final Project myProject;

  public PsiFileFactory(Project project) {
    myProject = project;
  }

  public static PsiFileFactory getInstance(Project project) {
    return project.getService(PsiFileFactory.class);
  }

  /** A light file keeping its name, language and text, over the original file. */
  public PsiFile createFileFromText(String name, Language language, CharSequence text, boolean eventSystemEnabled,
                                    boolean markAsCopy, boolean noSizeLimit, VirtualFile original) {
    String content = text.toString();
    return new PsiFile() {
      @Override
      public FileViewProvider getViewProvider() {
        return () -> original;
      }

      @Override
      public String getName() {
        return name;
      }

      @Override
      public Language getLanguage() {
        return language;
      }

      @Override
      public String getText() {
        return content;
      }

      @Override
      public Project getProject() {
        return myProject;
      }
    };
  }
}
