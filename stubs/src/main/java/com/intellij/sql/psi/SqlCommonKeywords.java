// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import com.intellij.psi.tree.IElementType;

public interface SqlCommonKeywords {
  IElementType SQL_BODY = new IElementType("BODY", null);
  IElementType SQL_COMPILE = new IElementType("COMPILE", null);
}
