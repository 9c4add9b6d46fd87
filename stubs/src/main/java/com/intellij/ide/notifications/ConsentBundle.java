// Stand-in for the consent UI of the remote-collaboration feature: its messages; a message is its key.
package com.intellij.ide.notifications;

public final class ConsentBundle {
  public static String message(String key, long messageKey, Object[] params) {
    return key;
  }
}
