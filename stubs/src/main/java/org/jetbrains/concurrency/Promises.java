// Stand-in for the IDE platform: only the members this program calls.
package org.jetbrains.concurrency;

import com.intellij.openapi.diagnostic.Logger;

public final class Promises {
  /** Logs the error unless it only carries a message for the user; no such error kind is made here, so each is logged. */
  public static boolean errorIfNotMessage(Logger logger, Throwable e) {
    logger.error(e);
    return true;
  }
}
