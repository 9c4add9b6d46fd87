// Stand-in for the consent UI of the remote-collaboration feature: read only through the reflective resolver.
package com.intellij.ide.notifications.ui.settings;

public interface HelpLinkModel {
}
