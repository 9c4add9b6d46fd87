// Stand-in for the IDE platform: only the members this program calls. Keeps every language created.
package com.intellij.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Language {
  private static final Map<String, Language> registered = new ConcurrentHashMap<>();
  private final String id;

  protected Language(String id) {
    this.id = id;
    // A second language with the same id replaces the first; the platform rejects duplicate ids.
    registered.put(id, this);
  }

  public String getDisplayName() {
    return id;
  }

  public String getID() {
    return id;
  }

  public static <T extends Language> T findInstance(Class<T> type) {
    try {
      Class.forName(type.getName(), true, type.getClassLoader());
    }
    catch (ClassNotFoundException e) {
      return null;
    }
    for (Language language : registered.values()) {
      if (type.isInstance(language)) return type.cast(language);
    }
    return null;
  }

  public static Language findLanguageByID(String id) {
    return id == null ? null : registered.get(id);
  }
}
