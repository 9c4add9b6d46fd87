// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui.content;

import java.util.EventListener;

public interface ContentManagerListener extends EventListener {
}
