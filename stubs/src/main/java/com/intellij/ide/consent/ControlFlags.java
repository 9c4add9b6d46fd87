// Stand-in for the obfuscation runtime's control flags: none are set.
package com.intellij.ide.consent;

final class ControlFlags {
  static int[] get() {
    return null;
  }
}
