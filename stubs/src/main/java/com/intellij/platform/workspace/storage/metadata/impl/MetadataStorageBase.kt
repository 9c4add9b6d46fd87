// Stand-in for the IDE platform's workspace model: only the members this program calls.
package com.intellij.platform.workspace.storage.metadata.impl

import com.intellij.platform.workspace.storage.metadata.model.StorageTypeMetadata

/** Keeps the metadata and hashes a generated storage describes. */
abstract class MetadataStorageBase {
  private val metadata = mutableListOf<StorageTypeMetadata>()
  private val hashes = mutableMapOf<String, Int>()

  init {
    initializeMetadata()
    initializeMetadataHash()
  }

  protected abstract fun initializeMetadata()

  protected abstract fun initializeMetadataHash()

  protected fun addMetadata(typeMetadata: StorageTypeMetadata) {
    metadata += typeMetadata
  }

  protected fun addMetadataHash(typeFqn: String, metadataHash: Int) {
    hashes[typeFqn] = metadataHash
  }
}
