// Stand-in for the HAML language support: only the members this program calls.
package org.jetbrains.plugins.haml.psi.impl;

import com.intellij.psi.xml.XmlTag;

public interface HAMLTagImpl extends XmlTag {
  boolean isTagNameEmpty();
}
