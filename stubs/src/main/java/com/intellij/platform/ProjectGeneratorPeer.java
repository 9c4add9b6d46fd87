// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.platform;

public interface ProjectGeneratorPeer<T> {
  T getSettings();
}
