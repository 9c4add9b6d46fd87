// Stand-in for the IDE platform: only the members this program calls.
package com.intellij;

/** Message bundle; without the host's message tables a message is its key. */
public final class CommonBundle {
  public static String getYesButtonText() {
    return "button.yes";
  }

  public static String getNoButtonText() {
    return "button.no";
  }

  public static String getOkButtonText() {
    return "button.ok";
  }

  public static String getCancelButtonText() {
    return "button.cancel";
  }

  public static String message(String key, Object... params) {
    return key;
  }
}
