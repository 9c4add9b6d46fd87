/*
 * Wraps a platform Logger so that every call writes to the IDE log and also sends the text to
 * listeners on the shared dispatcher. The text goes out as a timestamped TextMessage.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.openapi.diagnostic.Logger
import org.jetbrains.concurrency.Promises
import kotlin.time.measureTimedValue

class MLCompletionLogger(private val log: Logger) {
  fun logActionTime(actionName: String, actionTimeMs: Long) {
    info("'$actionName' took ${actionTimeMs}ms")
  }

  /**
   * Measures action, logs its duration in whole milliseconds at info level, and returns its value;
   * if action throws, no time is logged.
   */
  inline fun <T> logActionTime(actionName: String, action: () -> T): T {
    val (value, time) = measureTimedValue { action() }
    logActionTime(actionName, time.inWholeMilliseconds)
    return value
  }

  /**
   * Promises.errorIfNotMessage decides whether this is logged as an error, and listeners hear
   * about it only when that call returns true.
   */
  fun errorIfNotMessage(throwable: Throwable): Boolean {
    val errorLogged = Promises.errorIfNotMessage(log, throwable)
    if (errorLogged) {
      sendTextMessage(throwable.toString())
    }
    return errorLogged
  }

  fun error(throwable: Throwable) {
    log.error(throwable)
    sendTextMessage(throwable.toString())
  }

  fun error(text: String, throwable: Throwable) {
    // Listeners receive only the text, not the throwable or its stack trace.
    log.error(text, throwable)
    sendTextMessage(text)
  }

  fun error(text: String) {
    log.error(text)
    sendTextMessage(text)
  }

  fun debug(text: String) {
    log.debug(text)
    sendTextMessage(text)
  }

  fun info(text: String) {
    log.info(text)
    sendTextMessage(text)
  }

  fun warn(text: String) {
    log.warn(text)
    sendTextMessage(text)
  }

  fun warn(text: String, throwable: Throwable) {
    log.warn(text, throwable)
    sendTextMessage(text)
  }

  private fun sendTextMessage(text: String) {
    // Skips creating and sending the message when the dispatcher has no listeners.
    if (!dispatcher.hasListeners()) return
    val message = TextMessage(text, System.currentTimeMillis())
    dispatcher.multicaster.onEvent(message)
  }
}
