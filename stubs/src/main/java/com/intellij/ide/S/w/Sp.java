// Stand-in for the obfuscated licensing subsystem: a licence item that describes nothing.
package com.intellij.ide.S.w;

public class Sp {
}
