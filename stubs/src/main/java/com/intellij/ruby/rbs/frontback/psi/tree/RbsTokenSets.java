// Stand-in for the Ruby language support: only the members this program calls.
package com.intellij.ruby.rbs.frontback.psi.tree;

import com.intellij.psi.tree.TokenSet;

/** The RBS token kinds come with its lexer, which is not here: empty sets. */
public interface RbsTokenSets {
  TokenSet RBS_COMMENTS = TokenSet.EMPTY;
  TokenSet RBS_LITERALS = TokenSet.EMPTY;
}
