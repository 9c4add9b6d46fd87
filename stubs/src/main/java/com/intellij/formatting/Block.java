// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.formatting;

public interface Block {
}
