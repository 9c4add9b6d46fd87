// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

public class LocalFileSystem {
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();

  public static LocalFileSystem getInstance() {
    return INSTANCE;
  }

  /** There is no virtual file cache here to refresh: the file is found on disk. */
  public VirtualFile refreshAndFindFileByPath(String path) {
    return findFileByPath(path);
  }

  /** The local file at the path, or null when there is none. */
  public VirtualFile findFileByPath(String path) {
    File file = new File(path);
    return file.exists() ? new LocalFile(file) : null;
  }

  /** A plain file of the local disk: its name, path, parent, children and content. */
  private static final class LocalFile extends VirtualFile {
    private final File myFile;

    LocalFile(File file) {
      myFile = file;
    }

    @Override
    public String getName() {
      return myFile.getName();
    }

    @Override
    public String getPath() {
      return myFile.getPath();
    }

    @Override
    public VirtualFile getParent() {
      File parent = myFile.getParentFile();
      return parent != null ? new LocalFile(parent) : null;
    }

    @Override
    public VirtualFile[] getChildren() {
      File[] children = myFile.listFiles();
      return children == null ? new VirtualFile[0] : Arrays.stream(children).map(LocalFile::new).toArray(VirtualFile[]::new);
    }

    @Override
    public boolean isDirectory() {
      return myFile.isDirectory();
    }

    @Override
    public byte[] contentsToByteArray() throws IOException {
      return Files.readAllBytes(myFile.toPath());
    }

    @Override
    public InputStream getInputStream() throws IOException {
      return Files.newInputStream(myFile.toPath());
    }

    @Override
    public void setBinaryContent(byte[] content, long newModificationStamp, long newTimeStamp, Object requestor) throws IOException {
      Files.write(myFile.toPath(), content);
    }

    @Override
    public VirtualFile findOrCreateChildData(Object requestor, String name) throws IOException {
      File child = new File(myFile, name);
      if (!child.exists()) Files.createFile(child.toPath());
      return new LocalFile(child);
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof LocalFile && ((LocalFile)o).myFile.equals(myFile);
    }

    @Override
    public int hashCode() {
      return myFile.hashCode();
    }
  }

  /** The host watches roots for changes; here nothing is watched, so no request is kept. */
  public Set<WatchRequest> replaceWatchedRoots(Collection<WatchRequest> watchRequests, Collection<String> recursiveRoots,
                                              Collection<String> flatRoots) {
    return Set.of();
  }

  public interface WatchRequest {
  }

  /** There is no virtual file cache here, so nothing is stale: the refresh is done at once. */
  public void refreshIoFiles(Collection<File> files, boolean async, boolean recursive, Runnable onFinish) {
    if (onFinish != null) onFinish.run();
  }
}
