// Stand-in for the obfuscation runtime's key chain: only the members this program calls. It resolves nothing.
package com.intellij.ide.chain;

public class ChainLink {
  public static void setInverted(boolean inverted) {
  }

  public static KeyNode exchange(KeyNode value, KeyNode mask) {
    return null;
  }

  public void detach() {
  }

  public void reset() {
  }
}
