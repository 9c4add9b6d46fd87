// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.psi;

public enum RbsDeclarationType {INSTANCE_DECLARATION, SINGLETON_DECLARATION}
