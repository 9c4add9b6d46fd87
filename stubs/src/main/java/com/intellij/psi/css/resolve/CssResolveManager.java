// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.resolve;

import com.intellij.psi.css.resolve.impl.CssResolverImpl;

public class CssResolveManager {
  private static final CssResolveManager INSTANCE = new CssResolveManager();

  public static CssResolveManager getInstance() {
    return INSTANCE;
  }

  public CssResolver getNewResolver() {
    return new CssResolverImpl();
  }
}
