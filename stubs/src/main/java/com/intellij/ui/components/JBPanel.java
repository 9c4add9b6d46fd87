// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui.components;

import javax.swing.JPanel;

public class JBPanel extends JPanel {
}
