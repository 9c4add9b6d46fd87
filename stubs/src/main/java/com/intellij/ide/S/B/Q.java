// Stand-in for the obfuscated licensing subsystem: an owner record that describes nothing.
package com.intellij.ide.S.B;

public interface Q {
}
