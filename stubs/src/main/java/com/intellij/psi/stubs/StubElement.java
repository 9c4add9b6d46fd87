// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.stubs;

import com.intellij.psi.PsiElement;
import java.util.List;

/** A node of a file's stub tree: the parts of its syntax tree kept in the index. */
public interface StubElement<T extends PsiElement> {
  List<StubElement<?>> getChildrenStubs();

  T getPsi();
}
