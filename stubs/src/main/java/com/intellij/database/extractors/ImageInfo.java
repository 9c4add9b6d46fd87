// Stand-in for the database host: only the members this program calls.
package com.intellij.database.extractors;

public class ImageInfo {
  private final byte[] myBytes;

  public ImageInfo(byte[] bytes) {
    myBytes = bytes;
  }

  public byte[] getBytes() {
    return myBytes;
  }
}
