// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.descriptor.value;

import com.intellij.psi.PsiElement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** How a value matched a descriptor: whether it did, the elements it took, and the children's matches. */
public class CssValueMatchData {
  private final CssValueDescriptor myDescriptor;
  private final boolean myMatched;
  private final List<CssValueMatchData> myChildren;
  private final List<PsiElement> myMatchedElements = new ArrayList<>();

  public CssValueMatchData(CssValueDescriptor descriptor, boolean matched) {
    this(descriptor, matched, Collections.emptyList());
  }

  public CssValueMatchData(CssValueDescriptor descriptor, boolean matched, List<CssValueMatchData> children) {
    myDescriptor = descriptor;
    myMatched = matched;
    myChildren = children;
  }

  public static CssValueMatchData fail(CssValueDescriptor descriptor) {
    return new CssValueMatchData(descriptor, false);
  }

  public static CssValueMatchData fail(CssValueDescriptor descriptor, List<CssValueMatchData> children) {
    return new CssValueMatchData(descriptor, false, children);
  }

  public static CssValueMatchData success(CssValueDescriptor descriptor) {
    return new CssValueMatchData(descriptor, true);
  }

  public static CssValueMatchData success(CssValueDescriptor descriptor, List<CssValueMatchData> children) {
    return new CssValueMatchData(descriptor, true, children);
  }

  public CssValueDescriptor getDescriptor() {
    return myDescriptor;
  }

  public boolean isMatched() {
    return myMatched;
  }

  public List<CssValueMatchData> getChildren() {
    return myChildren;
  }

  public void addMatchedElement(PsiElement element) {
    myMatchedElements.add(element);
  }

  /** The last element this match or its children took. */
  public PsiElement getLastMatchedElement() {
    for (int i = myChildren.size() - 1; i >= 0; i--) {
      PsiElement last = myChildren.get(i) == null ? null : myChildren.get(i).getLastMatchedElement();
      if (last != null) return last;
    }
    return myMatchedElements.isEmpty() ? null : myMatchedElements.get(myMatchedElements.size() - 1);
  }
}
