// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.fileChooser;

public class FileSaverDescriptor {
  private final String myTitle;
  private final String myDescription;

  public FileSaverDescriptor(String title, String description) {
    myTitle = title;
    myDescription = description;
  }
}
