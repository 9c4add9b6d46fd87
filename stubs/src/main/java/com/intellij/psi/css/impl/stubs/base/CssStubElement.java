// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.stubs.base;

import com.intellij.lang.ASTNode;
import com.intellij.psi.css.CssElement;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.tree.IElementType;

/** A CSS element backed by its stub, or by its node once parsed. */
public abstract class CssStubElement<S extends StubElement<?>> implements CssElement {
  private final S myStub;
  private final IElementType myElementType;
  private final ASTNode myNode;

  protected CssStubElement(S stub, CssStubElementType nodeType) {
    myStub = stub;
    myElementType = nodeType;
    myNode = null;
  }

  protected CssStubElement(ASTNode node) {
    myStub = null;
    myElementType = node.getElementType();
    myNode = node;
  }

  public S getStub() {
    return myStub;
  }

  /** The stub, if the element has one. */
  public S getGreenStub() {
    return myStub;
  }

  @Override
  public ASTNode getNode() {
    return myNode;
  }

  public IElementType getElementType() {
    return myElementType;
  }
}
