/*
 * Adds a storage extension that edits an existing RbsRubysigsLibraryEntity through its Builder by
 * delegating to modifyEntity, and returns the resulting entity.
 */
@file:JvmName("RbsRubysigsLibraryEntityKt")

package com.intellij.lang.ruby.rbs.ruby.workspace.storage

import com.intellij.platform.workspace.storage.MutableEntityStorage

fun MutableEntityStorage.modifyRbsRubysigsLibraryEntity(entity: RbsRubysigsLibraryEntity, modification: RbsRubysigsLibraryEntity.Builder.() -> Unit): RbsRubysigsLibraryEntity = modifyEntity(RbsRubysigsLibraryEntity.Builder::class.java, entity, modification)
