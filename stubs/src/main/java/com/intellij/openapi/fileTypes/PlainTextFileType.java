// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.fileTypes;

public final class PlainTextFileType implements FileType {
  public static final PlainTextFileType INSTANCE = new PlainTextFileType();

  private PlainTextFileType() {
  }

  @Override
  public String getDefaultExtension() {
    return "txt";
  }
}
