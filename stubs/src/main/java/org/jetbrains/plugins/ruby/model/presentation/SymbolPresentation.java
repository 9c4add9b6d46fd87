// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.model.presentation;

import javax.swing.Icon;

public record SymbolPresentation(Icon icon, String name, String shortDescription, String longDescription) {
  public SymbolPresentation(Icon icon, String name, String shortDescription) {
    this(icon, name, shortDescription, shortDescription);
  }
}
