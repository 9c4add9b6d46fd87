// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.xml;

public interface XmlAttribute extends XmlElement {
  String getName();

  @Override
  XmlTag getParent();
}
