/*
 * Keeps the project's workspace model holding at most one RBS library, built from the Ruby SDK's
 * rubysigs directory. refresh launches the work on the service's coroutine scope. The entity is
 * first built in a detached storage. One workspace update then swaps it in for every entity that
 * has the library's entity source. No entity is built if the project is disposed, the RBS gem is
 * used or no Ruby SDK is found, and the swap then removes any earlier library. The library's roots
 * are the rubysigs subdirectories, and it records the text of the .rbs-version and .ruby-version
 * files.
 */
package com.intellij.lang.ruby.rbs.ruby.workspace.sync

import com.intellij.lang.ruby.rbs.RbsSupport
import com.intellij.lang.ruby.rbs.ruby.workspace.storage.RbsRubysigsLibraryEntity
import com.intellij.lang.ruby.rbs.ruby.workspace.storage.RbsRubysigsLibraryEntitySource
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFileUtil
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.backend.workspace.toVirtualFileUrl
import com.intellij.platform.workspace.storage.MutableEntityStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil
import java.io.IOException
import java.nio.charset.StandardCharsets

@Service(Service.Level.PROJECT)
internal class RbsRubysigsLibraryManager(private val project: Project, private val cs: CoroutineScope) {
  /**
   * Returns at once, so the workspace may not reflect the refresh yet when this returns.
   */
  fun refresh() {
    cs.launch {
      refreshImpl()
    }
  }

  private suspend fun refreshImpl() {
    // Building here keeps the file reads outside the workspace update lambda.
    val builder = MutableEntityStorage.create()
    createRubysigsLibraryEntity(project)?.let(builder::addEntity)
    val snapshot = builder.toSnapshot()
    val workspace = project.serviceAsync<WorkspaceModel>()
    workspace.update("RbsRubysigsLibraryManager: refreshing bundled RBS library") { storage ->
      if (!project.isDisposed) {
        // swap all entities of our source for the freshly built ones (or drop them if none)
        storage.replaceBySource({ it == RbsRubysigsLibraryEntitySource }, snapshot)
      }
    }
  }

  private suspend fun createRubysigsLibraryEntity(project: Project): RbsRubysigsLibraryEntity.Builder? {
    val sdk = readAction {
      // A null here yields no entity, so replaceBySource drops the old library.
      if (project.isDisposed || RbsSupport.isRbsGemUsedInProject(project)) return@readAction null
      RubySdkUtil.findRubySdk(project)
    } ?: return null

    return createRubysigsLibraryEntity(project, sdk)
  }

  private suspend fun createRubysigsLibraryEntity(project: Project, sdk: Sdk): RbsRubysigsLibraryEntity.Builder? {
    // A missing rubysigs directory likewise clears the library.
    val rubysigs = VirtualFileManager.getInstance().findFileByNioPath(RubySdkUtil.getRubysigsDir(sdk)) ?: return null
    val workspace = project.serviceAsync<WorkspaceModel>()
    val virtualFileUrlManager = workspace.virtualFileUrlManager

    // Only direct child directories become roots, so the version files themselves are skipped.
    val roots = rubysigs.children.asSequence()
      .filter { it.isDirectory }
      .map { it.toVirtualFileUrl(virtualFileUrlManager) }
      .toList()

    val rbsVersion = readFile(rubysigs, ".rbs-version")
    val rubyVersion = readFile(rubysigs, ".ruby-version")

    return RbsRubysigsLibraryEntity(roots, RbsRubysigsLibraryEntitySource) {
      usedRbsVersion = rbsVersion
      usedRubyVersion = rubyVersion
    }
  }

  private suspend fun readFile(root: VirtualFile, fileName: @NlsSafe String): String? =
    try {
      // A missing file gives a null version; a charset already set on the file is kept, otherwise
      // the file is read as UTF-8.
      root.findChild(fileName)?.also { child ->
        if (!child.isCharsetSet) {
          child.charset = StandardCharsets.UTF_8
        }
      }?.let { withContext(Dispatchers.IO) { VirtualFileUtil.readText(it) } }
    }
    catch (e: IOException) {
      // A read failure only nulls that version, and the entity is still built.
      logger.debug(e)
      null
    }

  companion object {
    fun getInstance(project: Project): RbsRubysigsLibraryManager = project.service<RbsRubysigsLibraryManager>()

    private val logger = logger<RbsRubysigsLibraryManager>()
  }
}
