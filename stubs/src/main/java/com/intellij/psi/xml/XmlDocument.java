// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.xml;

public interface XmlDocument extends XmlElement {
}
