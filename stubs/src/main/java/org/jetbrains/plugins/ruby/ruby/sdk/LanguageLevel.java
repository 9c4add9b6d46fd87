// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.sdk;

public enum LanguageLevel {
  RUBY26("2.6"),
  RUBY27("2.7");

  private final String shortName;

  LanguageLevel(String shortName) {
    this.shortName = shortName;
  }

  public static LanguageLevel latest() {
    return values()[values().length - 1];
  }

  public boolean isLessThan(LanguageLevel level) {
    return compareTo(level) < 0;
  }

  public String getShortName() {
    return shortName;
  }
}
