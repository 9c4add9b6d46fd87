// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

import com.intellij.openapi.diagnostic.Logger;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtil {
  public static String getUserStackTrace(Throwable t, Logger logger) {
    StringWriter writer = new StringWriter();
    t.printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }

  public static boolean causedBy(Throwable e, Class<?> causeClass) {
    for (Throwable t = e; t != null; t = t.getCause()) {
      if (causeClass.isInstance(t)) return true;
    }
    return false;
  }
}
