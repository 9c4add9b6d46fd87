// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView_old.id;

import com.intellij.psi.PsiElement;

/** What a Rails view node stands for: its element and the mark of its location root. */
public class NodeId<E extends PsiElement> {
  private final E myElement;
  private final String myLocationRootMark;

  public NodeId(E element, String locationRootMark) {
    myElement = element;
    myLocationRootMark = locationRootMark;
  }

  public E getPsiElement() {
    return myElement;
  }

  public String getLocationRootMark() {
    return myLocationRootMark;
  }
}
