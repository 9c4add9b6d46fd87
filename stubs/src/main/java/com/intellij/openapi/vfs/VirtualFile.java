// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

import java.nio.charset.Charset;

public abstract class VirtualFile {
  public abstract String getName();

  public abstract String getPath();

  /** Files are made by the host's virtual file system, which is not here. */
  public VirtualFile findOrCreateChildData(Object requestor, String name) throws java.io.IOException {
    throw new java.io.IOException("no virtual file system");
  }

  public String getUrl() {
    return "file://" + getPath();
  }

  public java.nio.file.Path toNioPath() {
    return java.nio.file.Path.of(getPath());
  }

  public VirtualFile[] getChildren() {
    return new VirtualFile[0];
  }

  public String getNameWithoutExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }

  public CharSequence getNameSequence() {
    return getName();
  }

  public com.intellij.openapi.fileTypes.FileType getFileType() {
    return com.intellij.openapi.fileTypes.FileTypeManager.getInstance().getFileTypeByFileName(getName());
  }

  public boolean isDirectory() {
    return false;
  }

  public VirtualFile findChild(String name) {
    for (VirtualFile child : getChildren()) {
      if (child.getName().equals(name)) return child;
    }
    return null;
  }

  private Charset myCharset;

  public boolean isCharsetSet() {
    return myCharset != null;
  }

  public Charset getCharset() {
    return myCharset != null ? myCharset : Charset.defaultCharset();
  }

  public void setCharset(Charset charset) {
    myCharset = charset;
  }
}
