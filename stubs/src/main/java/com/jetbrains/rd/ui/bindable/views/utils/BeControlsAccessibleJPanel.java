// Stand-in for the remote-development UI binding: the panel that holds a backend control's view.
package com.jetbrains.rd.ui.bindable.views.utils;

import javax.swing.JPanel;

public class BeControlsAccessibleJPanel extends JPanel {
}
