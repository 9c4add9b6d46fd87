// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;

public interface JBPopup extends Disposable {
  void cancel();
}
