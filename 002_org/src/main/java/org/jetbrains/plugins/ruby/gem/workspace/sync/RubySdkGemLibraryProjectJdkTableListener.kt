/*
 * Watches the global SDK table and asks the shared RubySdkGemLibraryManager to refresh whenever
 * the changed SDK is a Ruby SDK. All three callbacks use the same guards: nothing happens in unit
 * test mode, when the workspace model is not in use, or for non-Ruby SDKs.
 */
package org.jetbrains.plugins.ruby.gem.workspace.sync

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.projectRoots.ProjectJdkTable
import com.intellij.openapi.projectRoots.Sdk
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil

/**
 * Refreshes the gem libraries whenever a Ruby SDK is added, renamed or removed.
 */
private class RubySdkGemLibraryProjectJdkTableListener : ProjectJdkTable.Listener {
  override fun jdkAdded(sdk: Sdk) {
    // The mode checks come before the SDK type check, so in tests no refresh runs even for a Ruby
    // SDK.
    if (!ApplicationManager.getApplication().isUnitTestMode && RubySdkGemLibraryManager.isUseWorkspaceModel()) {
      if (RubySdkUtil.isRubySDK(sdk)) {
        RubySdkGemLibraryManager.getInstance().refresh()
      }
    }
  }

  /**
   * A rename triggers the same full refresh; previousName is ignored.
   */
  override fun jdkNameChanged(sdk: Sdk, previousName: String) {
    if (!ApplicationManager.getApplication().isUnitTestMode && RubySdkGemLibraryManager.isUseWorkspaceModel()) {
      if (RubySdkUtil.isRubySDK(sdk)) {
        RubySdkGemLibraryManager.getInstance().refresh()
      }
    }
  }

  override fun jdkRemoved(sdk: Sdk) {
    if (!ApplicationManager.getApplication().isUnitTestMode && RubySdkGemLibraryManager.isUseWorkspaceModel()) {
      if (RubySdkUtil.isRubySDK(sdk)) {
        RubySdkGemLibraryManager.getInstance().refresh()
      }
    }
  }
}
