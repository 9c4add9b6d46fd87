// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

/**
 * A node of a program's syntax tree. Without the host's parser nothing builds one, so each member
 * answers the neutral value unless an implementation says more.
 */
public interface PsiElement {
  PsiElement[] EMPTY_ARRAY = new PsiElement[0];

  default Project getProject() {
    PsiFile file = getContainingFile();
    return file == null ? null : file.getProject();
  }

  default Language getLanguage() {
    return null;
  }

  default PsiManager getManager() {
    return null;
  }

  default PsiElement getContext() {
    return getParent();
  }

  /** User data lives on the host's tree nodes; the stand-in elements keep none. */
  default <T> void putUserData(com.intellij.openapi.util.Key<T> key, T value) {
  }

  default <T> T getCopyableUserData(com.intellij.openapi.util.Key<T> key) {
    return null;
  }

  default PsiElement getParent() {
    return null;
  }

  default PsiElement[] getChildren() {
    return EMPTY_ARRAY;
  }

  default PsiElement getFirstChild() {
    return null;
  }

  default PsiElement getLastChild() {
    return null;
  }

  default PsiElement getNextSibling() {
    return null;
  }

  default PsiElement getPrevSibling() {
    return null;
  }

  default PsiElement findElementAt(int offset) {
    return null;
  }

  default PsiElement getOriginalElement() {
    return this;
  }

  default PsiFile getContainingFile() {
    PsiElement parent = getParent();
    return parent == null ? null : parent.getContainingFile();
  }

  default TextRange getTextRange() {
    ASTNode node = getNode();
    return node == null ? null : node.getTextRange();
  }

  default int getTextOffset() {
    TextRange range = getTextRange();
    return range == null ? 0 : range.getStartOffset();
  }

  default String getText() {
    ASTNode node = getNode();
    return node == null ? null : node.getText();
  }

  default TextRange getTextRangeInParent() {
    TextRange range = getTextRange();
    PsiElement parent = getParent();
    TextRange parentRange = parent == null ? null : parent.getTextRange();
    return range == null || parentRange == null ? range : range.shiftLeft(parentRange.getStartOffset());
  }

  default int getTextLength() {
    String text = getText();
    return text == null ? 0 : text.length();
  }

  default ASTNode getNode() {
    return null;
  }

  default boolean isValid() {
    return true;
  }

  default PsiReference getReference() {
    return null;
  }

  default PsiReference[] getReferences() {
    return PsiReference.EMPTY_ARRAY;
  }

  default void acceptChildren(PsiElementVisitor visitor) {
    for (PsiElement child : getChildren()) child.accept(visitor);
  }

  default void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  default GlobalSearchScope getResolveScope() {
    return GlobalSearchScope.allScope(getProject());
  }

  /** Replaces the element; without the host's tree the new one is handed back. */
  default PsiElement replace(PsiElement newElement) {
    return newElement;
  }

  /** Adds a child; without the host's tree the element is handed back as added. */
  default PsiElement add(PsiElement element) {
    return element;
  }

  default PsiElement addAfter(PsiElement element, PsiElement anchor) {
    return element;
  }
}
