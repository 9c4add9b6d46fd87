// Stand-in for the Puppet support the Ruby plug-in shares: only the members this program calls.
package com.intellij.lang.puppet.rubyShared

import com.intellij.openapi.projectRoots.Sdk

class PuppetWizardSettings {
  var projectName: String = ""
  var projectLocation: String = ""
  var sdk: Sdk? = null
  var authorName: String = ""
  var moduleName: String = ""
}
