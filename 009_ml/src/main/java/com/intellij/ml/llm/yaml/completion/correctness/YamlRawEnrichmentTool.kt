/*
 * Defines the YAML extension point through which plugins contribute raw enrichment tools, and
 * returns whatever extensions are registered under it.
 */
package com.intellij.ml.llm.yaml.completion.correctness

import com.intellij.ml.inline.completion.features.correctness.RawEnrichmentTool
import com.intellij.openapi.extensions.ExtensionPointName

/**
 * The base class for raw enrichment tools for YAML.
 */
abstract class YamlRawEnrichmentTool : RawEnrichmentTool() {
  companion object {
    val EP_NAME = ExtensionPointName<YamlRawEnrichmentTool>("com.intellij.ml.llm.yaml.rawEnrichmentTool")
    fun getRawEnrichmentTools() = EP_NAME.extensionList
  }
}
