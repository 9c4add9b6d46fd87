// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.impl.source.resolve.reference.impl.manipulators;

import com.intellij.psi.xml.XmlTag;

public class SimpleTagManipulator<T extends XmlTag> {
}
