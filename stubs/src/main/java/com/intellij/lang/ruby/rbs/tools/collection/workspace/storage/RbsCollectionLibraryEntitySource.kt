// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.tools.collection.workspace.storage

import com.intellij.platform.workspace.storage.EntitySource

data object RbsCollectionLibraryEntitySource : EntitySource
