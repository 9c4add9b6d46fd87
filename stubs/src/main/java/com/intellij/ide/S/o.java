// Stand-in for the obfuscated licensing subsystem: a check of one licence item.
package com.intellij.ide.S;

public interface o {
  boolean S(Object item);
}
