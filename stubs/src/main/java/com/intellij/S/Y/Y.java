// Stand-in for the obfuscated licensing subsystem: a licence event that describes nothing.
package com.intellij.S.Y;

public interface Y {
}
