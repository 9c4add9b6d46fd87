// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

import java.util.ArrayList;
import java.util.List;

public class PathMappingSettings extends AbstractPathMapper {
  private final List<PathMapping> myPathMappings = new ArrayList<>();

  public List<PathMapping> getPathMappings() {
    return myPathMappings;
  }

  public void addAll(PathMappingSettings settings) {
    myPathMappings.addAll(settings.myPathMappings);
  }

  public void addMapping(String local, String remote) {
    myPathMappings.add(new PathMapping(local, remote));
  }

  public void addMappingCheckUnique(String local, String remote) {
    for (PathMapping mapping : myPathMappings) {
      if (mapping.getLocalRoot().equals(local) && mapping.getRemoteRoot().equals(remote)) return;
    }
    addMapping(local, remote);
  }

  @Override
  public boolean canReplaceLocal(String localPath) {
    return find(localPath) != null;
  }

  @Override
  public String convertToRemote(String localPath) {
    PathMapping mapping = find(localPath);
    return mapping == null ? localPath : mapping.getRemoteRoot() + localPath.substring(mapping.getLocalRoot().length());
  }

  /**
   * Unlike the platform, which picks the longest matching local root, this takes the first mapping
   * in list order whose root equals the path or is a parent of it, comparing with '/' only.
   */
  private PathMapping find(String localPath) {
    for (PathMapping mapping : myPathMappings) {
      String root = mapping.getLocalRoot();
      if (localPath.equals(root) || localPath.startsWith(root.endsWith("/") ? root : root + "/")) return mapping;
    }
    return null;
  }

  @Override
  public String toString() {
    return myPathMappings.toString();
  }

  public static class PathMapping {
    private final String myLocalRoot;
    private final String myRemoteRoot;

    public PathMapping(String localRoot, String remoteRoot) {
      myLocalRoot = localRoot;
      myRemoteRoot = remoteRoot;
    }

    public String getLocalRoot() {
      return myLocalRoot;
    }

    public String getRemoteRoot() {
      return myRemoteRoot;
    }

    @Override
    public String toString() {
      return myLocalRoot + "=" + myRemoteRoot;
    }
  }
}
