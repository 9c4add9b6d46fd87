// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex;

import javax.swing.Icon;

/** Icons are loaded by the host's image loader, which is not here: none. */
public final class CoffeescriptIcons {
  public static final Icon Coffeescript_filetype = null;
}
