/*
 * Offers to install a Ruby SDK matching the configuration through the given handler, then switches
 * the module to it. run first checks, under a read action, whether a matching SDK is already
 * registered. If one is, it switches to it at once and skips installation. Otherwise it suspends
 * in runInstallation until the handler reports a result. After a successful install it looks up
 * the matching SDK again and assigns it, and a disposed module stops the flow at either check.
 */
package org.jetbrains.plugins.ruby.version.management.notification.action

import com.intellij.openapi.application.readAndWriteAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.module.Module
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jetbrains.plugins.ruby.RBundle
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil
import org.jetbrains.plugins.ruby.version.management.RubySdkConfig
import org.jetbrains.plugins.ruby.version.management.SdkActionHandler
import java.util.function.Consumer
import kotlin.coroutines.resume

internal class InstallAndSwitchAction(
  module: Module,
  sdkConfig: RubySdkConfig,
  val installHandler: SdkActionHandler
) : ModuleAction(module, sdkConfig) {
  override val text: String
    get() = RBundle.message("version.managers.sdk.install.with", sdkConfig.distName(), installHandler.installerName)

  override suspend fun run() {
    // True only when the module is alive and no registered SDK matches, so an install is needed;
    // if a match exists, it is assigned here in the write part.
    val shouldInstall = readAndWriteAction {
      if (module.isDisposed) return@readAndWriteAction value(false)

      val matchingSdk = RubySdkUtil.getAllRubySdks().find { sdk -> sdkConfig.isMatching(sdk) }
      if (matchingSdk != null) {
        return@readAndWriteAction writeAction {
          RModuleUtil.getInstance().changeModuleSdk(matchingSdk, module)
          if (logger<InstallAndSwitchAction>().isDebugEnabled) {
            logger<InstallAndSwitchAction>().debug("Matching SDK already exists, no need to install: $sdkConfig and $matchingSdk")
          }
          return@writeAction false
        }
      }

      return@readAndWriteAction value(true)
    }

    if (!shouldInstall) return

    val isSuccessful = runInstallation()
    if (thisLogger().isDebugEnabled) {
      thisLogger().debug("Installation finished, is successful = $isSuccessful")
    }
    if (!isSuccessful) return

    // Re-reads the SDK list because the installer should have registered a new matching SDK; true
    // means nothing is left to report.
    val alreadySwitched = readAndWriteAction {
      // Counted as handled so that a module closed during installation produces no warning.
      if (module.isDisposed) return@readAndWriteAction value(true)

      val newSdk = RubySdkUtil.getAllRubySdks().find { sdk -> sdkConfig.isMatching(sdk) }
      if (newSdk != null) {
        return@readAndWriteAction writeAction {
          RModuleUtil.getInstance().changeModuleSdk(newSdk, module)
          true
        }
      }

      return@readAndWriteAction value(false)
    }

    if (!alreadySwitched) {
      thisLogger().warn("SDK $sdkConfig not found after installation")
    }
  }

  override fun toString(): String =
      "InstallAndSwitchAction(module=$module, sdkConfig=$sdkConfig, installHandler=$installHandler)"

  /**
   * Bridges the callback to the coroutine: run suspends here until the handler calls accept, and
   * cancelling the coroutine ends the wait.
   */
  private suspend fun runInstallation(): Boolean = suspendCancellableCoroutine { continuation ->
    // The handler reports whether the installation succeeded
    installHandler.run(object : Consumer<Boolean> {
      override fun accept(isSuccessful: Boolean) {
        continuation.resume(isSuccessful)
      }
    })
  }
}
