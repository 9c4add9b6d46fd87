// Stand-in for the in-product notification model: reached only through the reflective resolver.
package com.intellij.ide.info;

public class ActionEntry {
}
