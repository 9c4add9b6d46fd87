// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs.newvfs;

public class FileAttribute {
  private final String myId;

  public FileAttribute(String id, int version, boolean fixedSize) {
    myId = id;
  }
}
