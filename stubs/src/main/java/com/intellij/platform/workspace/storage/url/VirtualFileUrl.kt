// Stand-in for the IDE platform's workspace model: only the members this program calls.
package com.intellij.platform.workspace.storage.url

interface VirtualFileUrl {
  val url: String

  val presentableUrl: String
    get() = url
}
