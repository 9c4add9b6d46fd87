// Stand-in for the obfuscation runtime's key chain: only the members this program calls.
package com.intellij.ide.chain;

public interface KeyNode {
  long advance(long seed);

  boolean precedes(KeyNode node);

  void append(KeyNode node);
}
