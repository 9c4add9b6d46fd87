// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import com.intellij.psi.PsiFile;
import java.util.List;

public interface SqlFile extends PsiFile, SqlElement {
  /** The file's DDL statements. */
  List<SqlElement> getDdl();
}
