// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.util;

public final class RbsFqns {
  public static final Fqn BASIC_OBJECT_FQN = Fqn.of("BasicObject");
  public static final Fqn CLASS_FQN = Fqn.of("Class");
  public static final Fqn MODULE_FQN = Fqn.of("Module");
}
