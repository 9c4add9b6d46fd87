// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

public abstract class AbstractPathMapper {
  public abstract boolean canReplaceLocal(String localPath);

  public abstract String convertToRemote(String localPath);
}
