// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang;

import com.intellij.ide.plugins.HostLoader;

/** The commenters of languages: those registered in the plugin descriptor for the language. */
public final class LanguageCommenters {
  public static final LanguageCommenters INSTANCE = new LanguageCommenters();

  public Commenter forLanguage(Language language) {
    HostLoader host = HostLoader.current();
    if (host == null) return null;
    for (Object commenter : host.getExtensions("com.intellij.lang.commenter", language.getID())) {
      if (commenter instanceof Commenter c) return c;
    }
    return null;
  }
}
