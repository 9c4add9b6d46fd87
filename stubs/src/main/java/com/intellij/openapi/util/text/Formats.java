// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util.text;

import java.time.Duration;

public final class Formats {
  private Formats() {
  }

  public static String formatDuration(Duration duration) {
    return String.valueOf(duration);
  }
}
