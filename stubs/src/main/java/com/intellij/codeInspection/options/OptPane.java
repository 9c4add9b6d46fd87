// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInspection.options;

import java.util.List;

/** The options of an inspection as a list of controls; nothing shows them here. */
public final class OptPane {
  public static final OptPane EMPTY = new OptPane(List.of());

  private final List<OptCheckbox> myComponents;

  private OptPane(List<OptCheckbox> components) {
    myComponents = components;
  }

  public static OptPane pane(OptCheckbox... components) {
    return new OptPane(List.of(components));
  }

  public static OptCheckbox checkbox(String bindId, String label) {
    return new OptCheckbox(bindId, label);
  }

  public record OptCheckbox(String bindId, String label) {
  }
}
