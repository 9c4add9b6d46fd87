package com.intellij.database.util;

import com.intellij.database.Dbms;
import com.intellij.database.psi.DbElement;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class DbImplUtilCore {
  private DbImplUtilCore() {
  }

  public static Dbms getDatabaseDialect(Dbms dbms) {
    return dbms;
  }

  /** A builder for a script the user runs from the UI. */
  public static DdlBuilder createBuilderForUIExec(Dbms dialect) {
    return new DdlBuilder();
  }

  /** The database object a source file shows; the host keeps no such files here. */
  public static DbElement findElement(Project project, VirtualFile file) {
    return null;
  }

  public enum StringLiteralDecorator {
    /** A string in single quotes, with quotes and backslashes escaped. */
    PLAIN;

    public String decorate(String text, Dbms dbms) {
      return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
  }
}
