// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.util.PsiTreeUtil;

/** A PSI element backed by a stub or a tree node; it keeps what it is built from. */
public abstract class StubBasedPsiElementBase<T extends StubElement> implements PsiElement {
  private final T myStub;
  private final ASTNode myNode;

  public StubBasedPsiElementBase(T stub, IStubElementType nodeType) {
    myStub = stub;
    myNode = null;
  }

  public StubBasedPsiElementBase(ASTNode node) {
    myStub = null;
    myNode = node;
  }

  public T getStub() {
    return myStub;
  }

  @Override
  public ASTNode getNode() {
    return myNode;
  }

  public com.intellij.navigation.ItemPresentation getPresentation() {
    return null;
  }

  public String getName() {
    return null;
  }

  public javax.swing.Icon getIcon(int flags) {
    return null;
  }

  protected <E extends PsiElement> E getStubOrPsiParentOfType(Class<E> parentClass) {
    return PsiTreeUtil.getParentOfType(this, parentClass, true);
  }
}
