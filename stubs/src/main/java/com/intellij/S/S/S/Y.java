// Stand-in for the obfuscated licensing subsystem: the error its calls may raise.
package com.intellij.S.S.S;

public class Y extends RuntimeException {
}
