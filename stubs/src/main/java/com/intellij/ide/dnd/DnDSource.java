// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.dnd;

public interface DnDSource {
}
