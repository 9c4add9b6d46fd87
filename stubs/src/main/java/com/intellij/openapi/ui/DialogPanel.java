// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.ui;

import javax.swing.JPanel;

/** The panel a Kotlin UI DSL builder makes. */
public class DialogPanel extends JPanel {
}
