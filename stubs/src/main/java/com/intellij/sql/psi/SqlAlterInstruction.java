// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import com.intellij.psi.tree.IElementType;

public interface SqlAlterInstruction extends SqlElement {
  IElementType getInstructionType();
}
