// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.impl.source;

import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.tree.IElementType;

/** A file of the syntax tree over its view provider; without the host's stub index it has no stub. */
public abstract class PsiFileImpl implements PsiFile {
  private final FileViewProvider myViewProvider;

  protected PsiFileImpl(IElementType elementType, IElementType contentElementType, FileViewProvider provider) {
    myViewProvider = provider;
  }

  protected PsiFileImpl(FileViewProvider provider) {
    myViewProvider = provider;
  }

  @Override
  public FileViewProvider getViewProvider() {
    return myViewProvider;
  }

  public PsiFile getOriginalFile() {
    return this;
  }

  public StubElement getGreenStub() {
    return null;
  }

  public boolean checkHashes() {
    return false;
  }
}
