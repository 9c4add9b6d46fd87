// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.ruby.rbs.frontback;

import javax.swing.Icon;

/** No icons are shipped here. */
public final class RbsIcons {
  public static final Icon RBS_CLASS_ICON = null;
  public static final Icon RBS_MODULE_METHOD_ICON = null;
  public static final Icon RBS_TYPE_VARIABLE_ICON = null;
}
