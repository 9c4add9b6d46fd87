// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.util;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import java.util.HashMap;
import java.util.Map;

/** The project's stored values, kept as strings. */
@Service(Service.Level.PROJECT)
public final class PropertiesComponent {
  private final Map<String, String> values = new HashMap<>();

  public static PropertiesComponent getInstance(Project project) {
    return project.getService(PropertiesComponent.class);
  }

  public long getLong(String name, long defaultValue) {
    String value = values.get(name);
    return value == null ? defaultValue : Long.parseLong(value);
  }

  public int getInt(String name, int defaultValue) {
    String value = values.get(name);
    return value == null ? defaultValue : Integer.parseInt(value);
  }

  /** The default value is not stored: setting it removes the name. */
  public void setValue(String name, int value, int defaultValue) {
    if (value == defaultValue) values.remove(name);
    else values.put(name, String.valueOf(value));
  }

  public void setValue(String name, String value) {
    values.put(name, value);
  }
}
