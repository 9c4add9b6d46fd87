// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.psi.impl;

import com.intellij.psi.xml.XmlElement;

public interface SlimAttributeImpl extends XmlElement {
  XmlElement getNameElement();
}
