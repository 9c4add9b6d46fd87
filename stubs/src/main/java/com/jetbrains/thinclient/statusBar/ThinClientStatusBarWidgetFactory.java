// Stand-in for the thin client's status-bar widget factory: only its class is named here.
package com.jetbrains.thinclient.statusBar;

public class ThinClientStatusBarWidgetFactory {
}
