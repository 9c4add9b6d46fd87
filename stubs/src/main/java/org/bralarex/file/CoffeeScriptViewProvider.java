// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.file;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiManager;

/** The view of a CoffeeScript file; it keeps its file and language. */
public class CoffeeScriptViewProvider implements FileViewProvider {
  private final VirtualFile myFile;
  private final Language myLanguage;

  public CoffeeScriptViewProvider(PsiManager manager, VirtualFile file, boolean eventSystemEnabled, Language language) {
    myFile = file;
    myLanguage = language;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return myFile;
  }

  public Language getBaseLanguage() {
    return myLanguage;
  }
}
