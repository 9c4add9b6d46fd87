// Stand-in for the consent UI of the remote-collaboration feature: a row of the panel; made only through the reflective resolver.
package com.intellij.ide.consent;

import javax.swing.JComponent;

class LinkRow extends JComponent {
}
