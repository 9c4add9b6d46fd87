// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.util;

import java.util.List;

/** A qualified constant name, as its parts from the outermost. */
public final class Fqn {
  public static final Fqn INVALID = new Fqn(List.of());

  private final List<String> myParts;

  private Fqn(List<String> parts) {
    myParts = parts;
  }

  public static Fqn of(String... parts) {
    return new Fqn(List.of(parts));
  }

  public Fqn split() {
    return this;
  }

  public Fqn getParent() {
    return myParts.size() < 2 ? INVALID : new Fqn(myParts.subList(0, myParts.size() - 1));
  }

  public String getName() {
    return myParts.isEmpty() ? "" : myParts.get(myParts.size() - 1);
  }

  public String join() {
    return String.join("::", myParts);
  }

  public boolean isEquivalentTo(Fqn other) {
    return myParts.equals(other.myParts);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Fqn fqn && myParts.equals(fqn.myParts);
  }

  @Override
  public int hashCode() {
    return myParts.hashCode();
  }

  @Override
  public String toString() {
    return join();
  }
}
