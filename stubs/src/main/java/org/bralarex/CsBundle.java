// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex;

/** Messages are read from the bundle's properties, which are not in the tree: a message is its key and arguments. */
public final class CsBundle {
  public static String message(String key, Object... params) {
    return params.length == 0 ? key : key + " " + java.util.Arrays.toString(params);
  }
}
