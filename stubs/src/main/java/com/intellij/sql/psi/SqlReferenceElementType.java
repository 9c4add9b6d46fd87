// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import com.intellij.database.model.ObjectKind;
import com.intellij.psi.tree.IElementType;

/** The element type of a reference, with the kind of object it refers to. */
public class SqlReferenceElementType extends IElementType {
  private final ObjectKind myTargetKind;

  public SqlReferenceElementType(String debugName, ObjectKind targetKind) {
    super(debugName, null);
    myTargetKind = targetKind;
  }

  public ObjectKind getTargetKind() {
    return myTargetKind;
  }
}
