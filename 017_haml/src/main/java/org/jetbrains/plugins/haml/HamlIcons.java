/*
 * Loads the HAML file icon once, when the class is initialized, through the platform icon manager,
 * with separate resources for the new and classic UI.
 */
package org.jetbrains.plugins.haml;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class HamlIcons {
    public static final @NotNull Icon Haml = load("icons/expui/haml.svg", "icons/haml.svg", 1466794154, 0);

    private static @NotNull Icon load(@NotNull String expUIPath, @NotNull String path, int cacheKey, int flags) {
        // The classic path is passed before the new-UI path here, which is the reverse of this
        // method's parameter order.
        Icon icon = IconManager.getInstance()
            .loadRasterizedIcon(path, expUIPath, HamlIcons.class.getClassLoader(), cacheKey, flags);
        return icon;
    }
}
