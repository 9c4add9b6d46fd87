/*
 * Switches a module to an SDK suggested earlier and logs the outcome; currentSdk is used only in
 * that log message.
 */
package org.jetbrains.plugins.ruby.version.management.notification.action

import com.intellij.openapi.application.readAndWriteAction
import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import org.jetbrains.plugins.ruby.RBundle
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil
import org.jetbrains.plugins.ruby.version.management.RubySdkConfig

internal class SwitchAction(module: Module, sdkConfig: RubySdkConfig, val currentSdk: Sdk?, val suggestedSdk: Sdk) : ModuleAction(module, sdkConfig) {
  override val text: String
    get() = RBundle.message("version.managers.select.sdk", suggestedSdk.name)

  override suspend fun run() {
    val didChange = readAndWriteAction {
      // The suggested SDK may have been removed since it was suggested, so it must still be among
      // the registered SDKs; otherwise, or for a disposed module, nothing changes and false is
      // logged.
      if (module.isDisposed || !RubySdkUtil.getAllRubySdks().contains(suggestedSdk)) return@readAndWriteAction value(false)

      // The result of changeModuleSdk becomes didChange.
      writeAction {
        RModuleUtil.getInstance().changeModuleSdk(suggestedSdk, module)
      }
    }
    if (thisLogger().isDebugEnabled) {
      thisLogger().debug("Changing ${module.name} SDK from ${currentSdk?.name} to ${suggestedSdk.name}. Did change = $didChange")
    }
  }

  override fun toString(): String = "SwitchAction(module=$module, sdkConfig=$sdkConfig, currentSdk=$currentSdk, suggestedSdk=$suggestedSdk)"
}
