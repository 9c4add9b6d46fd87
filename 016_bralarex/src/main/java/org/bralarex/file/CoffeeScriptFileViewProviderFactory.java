/*
 * Creates a CoffeeScriptViewProvider for each file the platform asks about, passing along the PSI
 * manager, the file, the event-system flag and the language.
 */
package org.bralarex.file;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.FileViewProviderFactory;
import com.intellij.psi.PsiManager;

import org.jetbrains.annotations.NotNull;

public final class CoffeeScriptFileViewProviderFactory implements FileViewProviderFactory {
  @NotNull
  @Override
  public FileViewProvider createFileViewProvider(@NotNull VirtualFile file, Language language, @NotNull PsiManager manager, boolean eventSystemEnabled) {
    // The provider's constructor takes the manager before the file, the reverse of this method's
    // parameter order.
    return new CoffeeScriptViewProvider(manager, file, eventSystemEnabled, language);
  }

}
