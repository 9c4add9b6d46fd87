// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.psi;

public enum RbsVariance {INVARIANT, COVARIANT, CONTRAVARIANT}
