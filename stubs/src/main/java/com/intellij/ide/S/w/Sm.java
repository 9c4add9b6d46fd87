// Stand-in for the obfuscated licensing subsystem: the error its checks raise.
package com.intellij.ide.S.w;

public class Sm extends Exception {
}
