// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn;

import java.util.List;

public final class FQN {
  private final List<String> myPath;

  private FQN(List<String> path) {
    myPath = path;
  }

  public String getShortName() {
    return myPath.isEmpty() ? "" : myPath.get(myPath.size() - 1);
  }

  public String getFullPath() {
    return String.join("::", myPath);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FQN other && myPath.equals(other.myPath);
  }

  @Override
  public int hashCode() {
    return myPath.hashCode();
  }

  @Override
  public String toString() {
    return getFullPath();
  }

  public static final class Builder {
    public static FQN create(List<String> path, boolean split) {
      return new FQN(split ? List.of(String.join("::", path).split("::")) : List.copyOf(path));
    }
  }
}
