// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.icons;

import javax.swing.Icon;

/** The platform's icons; none is loaded here. */
public final class AllIcons {
  public static final class General {
    public static final Icon Add = null;
    public static final Icon ArrowDown = null;
    public static final Icon ContextHelp = null;
  }

  public static final class Toolwindows {
    public static final Icon ToolWindowProject = null;
  }

  public static final class Xml {
    public static final Icon Css_class = null;
  }

  public static final class Language {
    /** An empty icon: the product's icons ship with the host. */
    public static final Icon Ruby = new javax.swing.ImageIcon();
  }

  public static final class Nodes {
    public static final Icon Class = null;
    public static final Icon PpLibFolder = null;
    public static final Icon Field = null;
    public static final Icon Property = null;
  }
}
