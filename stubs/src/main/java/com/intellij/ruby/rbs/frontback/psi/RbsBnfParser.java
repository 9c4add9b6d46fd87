// Stand-in for the Ruby language support: only the members this program calls.
package com.intellij.ruby.rbs.frontback.psi;

import com.intellij.lang.PsiParser;

/** The RBS parser; its grammar is not here. */
public class RbsBnfParser implements PsiParser {
}
