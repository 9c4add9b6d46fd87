// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.application;

import java.util.EventListener;

public interface ApplicationListener extends EventListener {
  default void writeActionStarted(Object action) {
  }

  default void writeActionFinished(Object action) {
  }
}
