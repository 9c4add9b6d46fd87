// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import com.intellij.psi.tree.IElementType;

/** The tokens, and the composite types the formatter names through this interface. */
public interface SqlElementTypes {
  IElementType SQL_LEFT_PAREN = new IElementType("(", null);
  IElementType SQL_RIGHT_PAREN = new IElementType(")", null);
  IElementType SQL_COMMA = new IElementType(",", null);
  IElementType SQL_EXPRESSION_LIST = SqlCompositeElementTypes.SQL_EXPRESSION_LIST;
  IElementType SQL_ARGUMENT_LIST = SqlCompositeElementTypes.SQL_ARGUMENT_LIST;
  IElementType SQL_ANY_CALLABLE_REFERENCE = SqlCompositeElementTypes.SQL_ANY_CALLABLE_REFERENCE;
}
