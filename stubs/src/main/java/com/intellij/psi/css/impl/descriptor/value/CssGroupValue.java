// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.descriptor.value;

import com.intellij.psi.css.descriptor.value.CssValueDescriptor;
import java.util.List;

/** A group of value descriptors combined by its type. */
public class CssGroupValue extends CssValueDescriptorBase {
  public enum Type { OR, AND, ANY, ALL }

  private final Type myType;
  private final List<CssValueDescriptor> myChildren;
  private final CssValueDescriptor mySeparator;
  private final boolean myWhitespacesShouldBeIgnored;

  public CssGroupValue(Type type, List<CssValueDescriptor> children, CssValueDescriptor separator, boolean whitespacesShouldBeIgnored,
                       int minOccur, int maxOccur, boolean commaSeparated) {
    super(minOccur, maxOccur, commaSeparated);
    myType = type;
    myChildren = children;
    mySeparator = separator;
    myWhitespacesShouldBeIgnored = whitespacesShouldBeIgnored;
  }

  public Type getType() {
    return myType;
  }

  public List<CssValueDescriptor> getChildren() {
    return myChildren;
  }

  public CssValueDescriptor getValuesSeparator() {
    return mySeparator;
  }

  public boolean isWhitespacesShouldBeIgnored() {
    return myWhitespacesShouldBeIgnored;
  }
}
