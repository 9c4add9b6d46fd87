// Stand-in for the database host: only the members this program calls.
package com.intellij.database.view;

import com.intellij.database.psi.DbElement;
import com.intellij.pom.Navigatable;

public final class DbNavigationUtils {
  /** The database object behind a navigation target, if it is one. */
  public static DbElement extractDbElement(Navigatable navigatable) {
    return navigatable instanceof DbElement ? (DbElement)navigatable : null;
  }

  /** No data editor is here, so nothing navigates to data. */
  public static boolean canNavigateToData(DbElement element) {
    return false;
  }

  public static boolean isToSourceNavigatable(Navigatable navigatable) {
    return navigatable != null && navigatable.canNavigateToSource();
  }
}
