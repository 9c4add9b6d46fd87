// Stand-in for the unattended host's message bundle: without its message table a message is its key.
package com.jetbrains.rdserver.unattendedHost;

public final class CodeWithMeUnattendedHostBundle {
  public static String message(String key, Object... params) {
    return key;
  }
}
