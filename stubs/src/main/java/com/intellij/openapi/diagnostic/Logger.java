// Stand-in for the IDE platform: a logger writing through java.util.logging.
package com.intellij.openapi.diagnostic;

import java.util.logging.Level;

public class Logger {
  private final java.util.logging.Logger delegate;

  private Logger(String category) {
    delegate = java.util.logging.Logger.getLogger(category);
  }

  public static Logger getInstance(String category) {
    return new Logger(category);
  }

  public static Logger getInstance(Class<?> type) {
    return new Logger("#" + type.getName());
  }

  public boolean isDebugEnabled() {
    return delegate.isLoggable(Level.FINE);
  }

  public boolean isTraceEnabled() {
    return delegate.isLoggable(Level.FINER);
  }

  public void trace(Throwable t) {
    delegate.log(Level.FINER, "", t);
  }

  public void trace(String message) {
    delegate.finer(message);
  }

  public void debug(String message) {
    delegate.fine(message);
  }

  public void debug(Throwable t) {
    debug("", t);
  }

  public void debug(String message, Throwable t) {
    delegate.log(Level.FINE, message, t);
  }

  public void info(String message) {
    delegate.info(message);
  }

  public void info(Throwable t) {
    delegate.log(Level.INFO, String.valueOf(t), t);
  }

  public void warn(String message) {
    delegate.warning(message);
  }

  public void warn(Throwable t) {
    delegate.log(Level.WARNING, String.valueOf(t), t);
  }

  public void warn(String message, Throwable t) {
    delegate.log(Level.WARNING, message, t);
  }

  /**
   * Logs the message alone, while the platform's Logger attaches a new Throwable to record the
   * caller's stack.
   */
  public void error(String message) {
    delegate.severe(message);
  }

  public void error(Throwable t) {
    delegate.log(Level.SEVERE, String.valueOf(t), t);
  }

  public void error(String message, Throwable t) {
    delegate.log(Level.SEVERE, message, t);
  }

  public void debug(String message, Object... details) {
    if (isDebugEnabled()) {
      StringBuilder text = new StringBuilder(message);
      for (Object detail : details) text.append(detail);
      debug(text.toString());
    }
  }

  /**
   * A failure logs just the message, without the platform's "Assertion failed" prefix and
   * throwable.
   */
  public boolean assertTrue(boolean value, String message) {
    if (!value) error(message);
    return value;
  }
}
