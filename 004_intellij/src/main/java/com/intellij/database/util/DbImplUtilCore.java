package com.intellij.database.util;

import com.intellij.database.Dbms;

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

  public enum StringLiteralDecorator {
    /** A string in single quotes, with quotes and backslashes escaped. */
    PLAIN;

    public String decorate(String text, Dbms dbms) {
      return "'" + text.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }
  }
}
