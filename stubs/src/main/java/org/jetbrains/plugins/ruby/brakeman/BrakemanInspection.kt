// Stand-in for the Ruby plugin's Brakeman and statistics support: only the members this program calls.
package org.jetbrains.plugins.ruby.brakeman

import com.intellij.codeInspection.ex.Tools

class BrakemanInspection {
  /** The confidence level set in the inspection's options; none is set here. */
  var level: Confidence? = null

  companion object {
    const val shortName: String = "Brakeman"

    /** The inspection instance comes from the host's profile tools: none here. */
    fun from(tools: Tools): BrakemanInspection? = null
  }
}

enum class Confidence(val displayName: String) {
  HIGH("High"),
  MEDIUM("Medium"),
  WEAK("Weak"),
}
