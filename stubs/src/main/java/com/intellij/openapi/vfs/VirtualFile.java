// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

import java.nio.charset.Charset;

public abstract class VirtualFile extends com.intellij.openapi.util.UserDataHolderBase {
  /** Files of the host's file systems answer these; here only what the subclasses give. */
  public VirtualFileSystem getFileSystem() {
    return null;
  }

  public VirtualFile getParent() {
    return null;
  }

  public boolean isValid() {
    return true;
  }

  /**
   * False here unless a subclass overrides it, so files look read-only; the platform reports
   * whether the file can be written.
   */
  public boolean isWritable() {
    return false;
  }

  /**
   * Zero here for every file unless overridden; the platform gives the content length in bytes.
   */
  public long getLength() {
    return 0;
  }

  public long getModificationStamp() {
    return 0;
  }

  public long getTimeStamp() {
    return 0;
  }

  public String getPresentableUrl() {
    return getPath();
  }

  public byte[] contentsToByteArray() throws java.io.IOException {
    throw new java.io.IOException("no virtual file system");
  }

  public java.io.InputStream getInputStream() throws java.io.IOException {
    throw new java.io.IOException("no virtual file system");
  }

  public java.io.OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) throws java.io.IOException {
    throw new java.io.IOException("no virtual file system");
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp) throws java.io.IOException {
    setBinaryContent(content, newModificationStamp, newTimeStamp, this);
  }

  public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp, Object requestor) throws java.io.IOException {
    throw new java.io.IOException("no virtual file system");
  }

  public void rename(Object requestor, String newName) throws java.io.IOException {
    throw new java.io.IOException("no virtual file system");
  }

  public void refresh(boolean asynchronous, boolean recursive, Runnable postRunnable) {
  }

  public abstract String getName();

  public abstract String getPath();

  /** Files are made by the host's virtual file system, which is not here. */
  public VirtualFile findOrCreateChildData(Object requestor, String name) throws java.io.IOException {
    throw new java.io.IOException("no virtual file system");
  }

  /**
   * Always a file URL here; the platform takes the protocol from the file's own file system.
   */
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
