// Stand-in for the obfuscation runtime's key chain: a type only.
package com.intellij.ide.chain;

public class Holder {
}
