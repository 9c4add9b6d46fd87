/*
 * Restricts Node.js run configuration location filtering to CoffeeScript files.
 */
package org.bralarex.nodejs

import com.intellij.javascript.nodejs.execution.NodeRunConfigurationLocationFilter
import com.intellij.openapi.fileTypes.FileType
import org.bralarex.file.CoffeeScriptFileType

internal class CoffeeScriptNodeRunConfigurationLocationFilter : NodeRunConfigurationLocationFilter() {
  /**
   * Built once per instance, so each call returns the same set.
   */
  private val fileTypes: Set<FileType> = setOf(CoffeeScriptFileType.COFFEE_SCRIPT_FILE_TYPE)

  override fun getFileTypes(): Set<FileType> = fileTypes
}
