// Stand-in for fleet logging: only the members this program calls; writes through the platform logger.
package fleet.util.logging

import com.intellij.openapi.diagnostic.Logger

class KLogger(private val logger: Logger) {
  val isTraceEnabled: Boolean get() = logger.isTraceEnabled
  val isWarnEnabled: Boolean get() = true

  fun trace(message: String) = logger.trace(message)

  fun warn(t: Throwable, message: String) = logger.warn(message, t)
}

object KLoggers {
  fun logger(name: String): KLogger = KLogger(Logger.getInstance(name))
}

/** The name of the class the block was written in. */
fun loggerNameFromSource(block: () -> Unit): String = block.javaClass.name.substringBefore('$')
