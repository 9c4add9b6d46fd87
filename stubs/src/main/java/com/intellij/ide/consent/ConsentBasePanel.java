// Stand-in for the consent UI of the remote-collaboration feature: the panel base; its fields are read only through the reflective resolver.
package com.intellij.ide.consent;

import javax.swing.JPanel;

abstract class ConsentBasePanel<T> {
  ConsentBasePanel(long key, T settings, String title) {
  }

  abstract JPanel createPanel(int keyHigh, int keyMiddle, short keyLow);
}
