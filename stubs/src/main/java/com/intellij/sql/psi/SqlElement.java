// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import com.intellij.psi.PsiElement;
public interface SqlElement extends PsiElement {
}
