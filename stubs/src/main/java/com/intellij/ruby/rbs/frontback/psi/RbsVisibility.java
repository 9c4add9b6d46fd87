// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.ruby.rbs.frontback.psi;

public enum RbsVisibility {PUBLIC_VISIBILITY, PRIVATE_VISIBILITY}
