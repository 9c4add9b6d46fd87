// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.stubs;

/** The stub of a named element, such as a class selector. */
public interface CssNamedStub extends CssStub {
  String getName();
}
