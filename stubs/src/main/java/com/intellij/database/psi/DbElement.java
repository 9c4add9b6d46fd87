// Stand-in for the database host: only the members this program calls.
package com.intellij.database.psi;

import com.intellij.database.model.DasObject;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;

/** A database object as a syntax-tree element. */
public interface DbElement extends PsiElement, Navigatable, DasObject {
  DbDataSource getDataSource();
}
