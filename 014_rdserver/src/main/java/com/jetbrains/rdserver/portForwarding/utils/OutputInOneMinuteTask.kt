/*
 * Holds one command string and, when invoked as a suspend call, returns LsofInfoUtil's output for
 * it.
 */
package com.jetbrains.rdserver.portForwarding.utils

internal class OutputInOneMinuteTask (private val command: String)  {

  public suspend operator fun invoke(): String {
        return LsofInfoUtil.getOutputInOneMinute(command)
  }
}
