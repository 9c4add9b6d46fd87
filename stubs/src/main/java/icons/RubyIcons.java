// Stand-in for the Ruby language support: only the members this program calls.
package icons;

import javax.swing.Icon;

/** No icons are shipped here. */
public final class RubyIcons {
  public static final class Rails {
    public static final Icon ActionMethod = null;
    public static final Icon Rails = null;
  }
}
