/*
 * Supplies the "do not ask again" checkbox for a URL confirmation dialog, and ticking it adds the
 * dialog's domain to the trusted domains settings.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.ui.DoNotAskOption
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings

class DoNotShowUrlConfirmationOption(private val domain: String?, private val trustedDomainsSettings: TrustedDomainsSettings) : DoNotAskOption.Adapter() {
  override fun getDoNotShowMessage() = PlatformFrontendSplitBundle.message(doNotShowMessageKey, domain)

  /**
   * The exit code is ignored, so a ticked box trusts the domain whichever button closed the
   * dialog.
   */
  override fun rememberChoice(isSelected: Boolean, exitCode: Int) {
    if (isSelected) {
      trustedDomainsSettings.makeTrusted(domain!!)
    }
  }

  companion object {
    private const val doNotShowMessageKey = ""
  }
}
