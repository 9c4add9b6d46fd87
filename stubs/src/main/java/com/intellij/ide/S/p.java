// Stand-in for the obfuscated licensing subsystem: a licence record that describes nothing.
package com.intellij.ide.S;

public interface p {
}
