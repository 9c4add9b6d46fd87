// Stand-in for the ML completion framework of the IDE: only the members this program calls.
package com.intellij.ml.inline.completion.features.autoimport

interface ImportFixer {
  companion object {
    val EMPTY: ImportFixer = object : ImportFixer {}
  }
}
