package com.intellij.lang.ruby.rbs.ruby.workspace.storage

import com.intellij.platform.backend.workspace.VirtualFileUrlManager
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class RbsRubysigsLibraryEntityTest {
  @Test
  fun builderTakesRootsAndSourceBeforeInitSetsTheVersions() {
    val root = VirtualFileUrlManager().getOrCreateFromUrl("file:///sdk/rubysigs/core")
    val builder = RbsRubysigsLibraryEntity(listOf(root), RbsRubysigsLibraryEntitySource) { usedRbsVersion = "3.4.0" }
    assertEquals(listOf(root), builder.roots)
    assertEquals(RbsRubysigsLibraryEntitySource, builder.entitySource)
    assertEquals("3.4.0", builder.usedRbsVersion)
    assertNull(builder.usedRubyVersion)
    assertNull(RbsRubysigsLibraryEntity(listOf(root), RbsRubysigsLibraryEntitySource).usedRbsVersion)
  }
}
