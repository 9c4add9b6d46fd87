/*
 * Declares a workspace entity holding a list of root file URLs and two optional version strings.
 * It also declares a builder interface and a companion factory that returns a builder with roots
 * and entity source already filled in.
 */
package com.intellij.lang.ruby.rbs.ruby.workspace.storage

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.GeneratedCodeApiVersion
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.impl.containers.toMutableWorkspaceList
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

import kotlin.jvm.JvmName
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

interface RbsRubysigsLibraryEntity : WorkspaceEntity {
    val roots: List<VirtualFileUrl>
    val usedRbsVersion: String?
    val usedRubyVersion: String?

    //region generated code
    @GeneratedCodeApiVersion(3)
    interface Builder : WorkspaceEntity.Builder<RbsRubysigsLibraryEntity> {
        override var entitySource: EntitySource
        var roots: List<VirtualFileUrl>
        var usedRbsVersion: String?
        var usedRubyVersion: String?
    }

    companion object : EntityType<RbsRubysigsLibraryEntity, Builder>() {
        /**
         * Java callers get a static create method, with and without the init argument.
         */
        @JvmOverloads
        @JvmStatic
        @JvmName("create")
        operator fun invoke(
            roots: List<VirtualFileUrl>,
            entitySource: EntitySource,
            init: (Builder.() -> Unit)? = null,
        ): Builder {
            val builder = builder()
            // The passed list is converted with toMutableWorkspaceList before being stored in the
            // builder.
            builder.roots = roots.toMutableWorkspaceList()
            builder.entitySource = entitySource
            // init runs last, so it can set the two version fields or override roots and
            // entitySource.
            init?.invoke(builder)
            return builder
        }
    }
    //endregion

}
