// Stand-in for the Ruby version-manager subsystem: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management.notification.action

import com.intellij.openapi.module.Module
import org.jetbrains.plugins.ruby.version.management.RubySdkConfig

/** An action offered for a module's SDK in a version-manager notification. */
abstract class ModuleAction(val module: Module, val sdkConfig: RubySdkConfig) {
  abstract val text: String

  abstract suspend fun run()
}
