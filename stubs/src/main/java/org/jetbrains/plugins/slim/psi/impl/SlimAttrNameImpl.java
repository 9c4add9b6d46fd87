// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.psi.impl;

import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.xml.XmlElement;

public class SlimAttrNameImpl extends TreeElement implements XmlElement {
  public SlimAttrNameImpl(IElementType type) {
    super(type);
  }
}
