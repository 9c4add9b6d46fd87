// Stand-in for the lexer generated from the DB2 date-time grammar, which is not in the tree: it yields no token.
package com.intellij.sql.dialects.db2;

import com.intellij.lexer.FlexLexer;
import com.intellij.psi.tree.IElementType;

public class _Db2DtLexer implements FlexLexer {
  private final IElementType myWhiteSpaceType;

  public _Db2DtLexer(IElementType whiteSpaceType) {
    myWhiteSpaceType = whiteSpaceType;
  }

  @Override
  public IElementType advance() {
    return null;
  }
}
