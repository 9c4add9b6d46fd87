// Stand-in for the Ruby plug-in's wizard UI helpers: only the members this program calls.
package org.jetbrains.plugins.ruby.java.module

import com.intellij.openapi.projectRoots.Sdk

/** What a Ruby module is made from: it keeps what is set on it. */
class RubyModuleBuilder {
  var name: String? = null
  var contentEntryPath: String? = null
  var moduleJdk: Sdk? = null
}
