// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.psi.ecmal4;

public interface JSAttributeList {
  enum ModifierType {STATIC}
}
