// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.roots;

public interface LibraryOrderEntry extends OrderEntry {
  String getLibraryName();
}
