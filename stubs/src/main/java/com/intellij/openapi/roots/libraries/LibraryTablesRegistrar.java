// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.roots.libraries;

public final class LibraryTablesRegistrar {
  public static final String APPLICATION_LEVEL = "application";

  private static final LibraryTablesRegistrar INSTANCE = new LibraryTablesRegistrar();
  private final LibraryTable myLibraryTable = new LibraryTable();

  public static LibraryTablesRegistrar getInstance() {
    return INSTANCE;
  }

  public LibraryTable getLibraryTable() {
    return myLibraryTable;
  }
}
