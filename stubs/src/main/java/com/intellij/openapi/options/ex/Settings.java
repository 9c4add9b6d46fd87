// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.actionSystem.DataKey;

/** The settings dialog: finds and selects pages by id. */
public interface Settings {
  DataKey<Settings> KEY = DataKey.create("settings.editor");

  Object find(String id);

  void select(Object configurable);
}
