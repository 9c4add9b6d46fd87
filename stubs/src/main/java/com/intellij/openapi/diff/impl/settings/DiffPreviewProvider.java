// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.diff.impl.settings;

import com.intellij.diff.contents.DiffContent;
import com.intellij.openapi.fileTypes.FileType;

public abstract class DiffPreviewProvider {
  public abstract DiffContent[] createContents();

  /** Diff contents are made by the host's diff framework: each here is the text it was made from, of the file type. */
  public static DiffContent[] createContent(String left, String center, String right, FileType fileType) {
    return new DiffContent[]{new TextContent(left, fileType), new TextContent(center, fileType), new TextContent(right, fileType)};
  }

  public record TextContent(String text, FileType fileType) implements DiffContent {
  }
}
