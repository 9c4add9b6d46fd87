// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;

public interface Application extends ComponentManager {
  boolean isUnitTestMode();

  void invokeLater(Runnable runnable);
}
