// Small working replacement for the rd error log: errors go to the platform log.
package com.jetbrains.rd.util

import com.intellij.openapi.diagnostic.Logger

class ILog internal constructor(internal val logger: Logger)

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: ILog = ILog(Logger.getInstance("#com.jetbrains.rd"))
}

fun ILog.error(message: String?, throwable: Throwable?) = logger.error(message, throwable)
