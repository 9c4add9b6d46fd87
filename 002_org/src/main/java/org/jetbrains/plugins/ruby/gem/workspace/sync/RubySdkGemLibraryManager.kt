/*
 * Keeps the application-level workspace model in step with the gems installed for each Ruby SDK.
 * refresh scans every Ruby SDK into a detached storage, with one gem-box entity per gem root and
 * one global library per gem. Then, on the EDT under a write action, it swaps every entity from
 * the two Ruby entity sources for that snapshot and re-registers file watches. clean removes those
 * entities from every global and open project model. Both write paths check lastUpdatedTimestamp,
 * so a request is skipped if a later-started one has already been applied.
 */
package org.jetbrains.plugins.ruby.gem.workspace.sync

import com.intellij.ide.impl.ProjectUtil
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.newvfs.RefreshQueue
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.backend.workspace.toVirtualFileUrl
import com.intellij.platform.backend.workspace.virtualFile
import com.intellij.platform.eel.provider.LocalEelDescriptor
import com.intellij.platform.workspace.jps.entities.ExcludeUrlEntity
import com.intellij.platform.workspace.jps.entities.LibraryEntity
import com.intellij.platform.workspace.jps.entities.LibraryId
import com.intellij.platform.workspace.jps.entities.LibraryPropertiesEntity
import com.intellij.platform.workspace.jps.entities.LibraryRoot
import com.intellij.platform.workspace.jps.entities.LibraryRootTypeId
import com.intellij.platform.workspace.jps.entities.LibraryTableId
import com.intellij.platform.workspace.jps.entities.LibraryTypeId
import com.intellij.platform.workspace.jps.entities.SdkId
import com.intellij.platform.workspace.jps.entities.setLibraryProperties
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.intellij.workspaceModel.ide.impl.GlobalWorkspaceModel
import com.intellij.workspaceModel.ide.impl.legacyBridge.LegacyBridgeModifiableBase
import java.util.concurrent.atomic.AtomicLong
import org.jetbrains.plugins.ruby.gem.GemBox
import org.jetbrains.plugins.ruby.gem.GemInfo
import org.jetbrains.plugins.ruby.gem.GemUtil
import org.jetbrains.plugins.ruby.gem.util.RubyGemSearchService
import org.jetbrains.plugins.ruby.gem.workspace.storage.RubyGemBoxEntity
import org.jetbrains.plugins.ruby.gem.workspace.storage.RubyGemBoxEntitySource
import org.jetbrains.plugins.ruby.gem.workspace.storage.RubyLibraryEntitySource
import org.jetbrains.plugins.ruby.library.RubyLibraryKind
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil

@Service
class RubySdkGemLibraryManager : Disposable.Default {

  private val CLEAN_DESCRIPTION = "RubySdkGemLibraryManager: cleaning Ruby gem boxes and libraries"

  private val REFRESH_DESCRIPTION = "RubySdkGemLibraryManager: refreshing Ruby gem boxes and libraries"

  /**
   * Start time, in milliseconds, of the last clean or refresh that was applied. For example, a
   * refresh started at 1000 that reaches the write action after a clean started at 1200 has been
   * applied is dropped.
   */
  private val lastUpdatedTimestamp = AtomicLong()

  /**
   * Async refreshes wait 500 ms and share the identity "refresh", so a burst of requests merges
   * into one refreshImpl call. The queue is disposed with this service.
   */
  private val queue = MergingUpdateQueue("RubySdkGemLibraryManager#queue", 500, true, null, this, null, false)

  /**
   * Watch requests for the gem-box roots of the last applied refresh. They are replaced as a whole
   * by refreshImpl.
   */
  @Volatile
  private var watchRequests: Set<LocalFileSystem.WatchRequest> = HashSet()

  fun clean() {
    // The timestamp is taken before pending refreshes are cancelled, so a refresh that started
    // earlier and is already running loses to this clean.
    val timestamp = System.currentTimeMillis()
    queue.cancelAllUpdates()
    runInEdt {
      WriteAction.run<RuntimeException> {
        if (lastUpdatedTimestamp.get() > timestamp) return@run
        lastUpdatedTimestamp.set(timestamp)

        for (model in GlobalWorkspaceModel.getInstances()) {
          model.updateModel(CLEAN_DESCRIPTION) {
            // Replacing by source with an empty storage deletes every entity from either Ruby
            // source and adds nothing.
            it.replaceBySource({ (it == RubyGemBoxEntitySource || it == RubyLibraryEntitySource) }, MutableEntityStorage.create())
          }
        }

        for (project in ProjectUtil.getOpenProjects()) {
          WorkspaceModel.getInstance(project).updateProjectModel(CLEAN_DESCRIPTION) {
            it.replaceBySource({ (it == RubyGemBoxEntitySource || it == RubyLibraryEntitySource) }, MutableEntityStorage.create())
          }
        }
      }
    }
  }

  @JvmOverloads
  fun refresh(async: Boolean = true) {
    val timestamp = System.currentTimeMillis()
    if (async) {
      queue.queue(Update.create("refresh") { refreshImpl(timestamp) })
    }
    else {
      queue.cancelAllUpdates()
      refreshImpl(timestamp)
    }
  }

  @JvmOverloads
  fun refreshRoots(sdk: Sdk? = null, async: Boolean = true) {
    // Collects the root of each gem box, limited to the given SDK by name and type name when one
    // is passed. Each root comes with its spec folder when GemUtil finds one, and roots with no
    // resolved virtual file are skipped. The VFS then refreshes them recursively.
    val roots = GlobalWorkspaceModel.getInstances()
      .flatMap { it.currentSnapshot.entities(RubyGemBoxEntity::class.java) }
      .filter { sdk == null || it.sdkId == SdkId(sdk.name, sdk.sdkType.name) }
      .mapNotNull { it.root.virtualFile }
      .flatMap {
        listOfNotNull(GemUtil.getSpecFolder(it), it)
      }
    if (roots.isEmpty()) return
    if (logger.isDebugEnabled) logger.debug("Refreshing roots: [${roots.joinToString(", ") { it.rootLabel() }}]")
    RefreshQueue.getInstance().refresh(async, true, null, roots)
  }

  /**
   * For each gem root of the SDK, including rbenv gemsets, every child entry gives gems through
   * GemInfo.create, and the GemBox default gems follow. Libraries are added to storage at once and
   * referenced by symbolic id. The returned builders are not yet attached; the caller adds them.
   */
  private fun createGemBoxEntities(sdk: Sdk, storage: MutableEntityStorage): List<RubyGemBoxEntity.Builder> {
    val gemBoxes = mutableListOf<RubyGemBoxEntity.Builder>()

    val vfuManager = GlobalWorkspaceModel.getInstance(LocalEelDescriptor).getVirtualFileUrlManager()

    val sdkId = SdkId(sdk.name, sdk.sdkType.name)
    val roots = GemUtil.determineGemUrlsForSdkConsideringRbenvGemsets(sdk)
      .mapNotNull { vfuManager.getOrCreateFromUrl(it) }
    for (root in roots) {
      // Checked once per root so a long scan over many roots can be cancelled.
      ProgressManager.checkCanceled()
      val libraries = mutableListOf<LibraryEntity>()
      root.virtualFile
        ?.children
        ?.forEach { dir ->
          GemInfo.create(sdk, dir).forEach { gem ->
            libraries += createLibraryEntity(gem, storage)
          }
        }

      GemBox(sdk, root.url, false).defaultGems.forEach { gem ->
        libraries += createLibraryEntity(gem, storage)
      }

      if (logger.isDebugEnabled) {
        logger.debug("""${sdk.name} (${root.presentableUrl}): [${libraries.asSequence().map { it.rootLabel() }.sorted().joinToString(", ")}]""")
      }
      gemBoxes += RubyGemBoxEntity.create(sdkId, root,
                                          libraries.map { it.symbolicId },
                                          RubyGemBoxEntitySource)
    }

    return gemBoxes
  }

  /**
   * Libraries are keyed by gem library name in the application table. If the storage already holds
   * that id, for example from another SDK's root, it is reused, so the first gem with that name
   * fixes the roots.
   */
  private fun createLibraryEntity(
    gem: GemInfo,
    storage: MutableEntityStorage,
  ): LibraryEntity {
    val tableId = LibraryTableId.GlobalLibraryTableId(LibraryTablesRegistrar.APPLICATION_LEVEL)
    val libraryName = gem.libraryName
    val id = LibraryId(libraryName, tableId)
    val existingLibraryEntity = storage.resolve(id)
    if (existingLibraryEntity != null) {
      return existingLibraryEntity
    }

    val vfuManager = GlobalWorkspaceModel.getInstance(LocalEelDescriptor).getVirtualFileUrlManager()

    val roots = mutableListOf<LibraryRoot>()
    val excludedUrlEntities = mutableListOf<ExcludeUrlEntity>()

    val paths = mutableListOf<VirtualFile>()
    paths += gem.validRequirePaths
    paths += gem.additionalSourcePaths

    // Each direct subdirectory of the gem becomes both a compiled and a sources root. Those that
    // are not require or additional source paths are also excluded. For example, with lib as the
    // require path and test beside it, both get roots but test is excluded.
    gem.file?.children?.filter { it.isDirectory }?.forEach { vf ->
      roots += LibraryRoot(vfuManager.getOrCreateFromUrl(vf.url), LibraryRootTypeId.COMPILED)
      roots += LibraryRoot(vfuManager.getOrCreateFromUrl(vf.url), LibraryRootTypeId.SOURCES)
      // Removing the match here keeps it from being added a second time as a sources-only root.
      if (!paths.remove(vf)) {
        excludedUrlEntities += ExcludeUrlEntity.create(vf.toVirtualFileUrl(vfuManager), RubyLibraryEntitySource)
      }
    }
    // Only paths that are not direct subdirectories of the gem remain here, and they get sources
    // roots alone.
    paths.forEach { vf ->
      roots += LibraryRoot(vfuManager.getOrCreateFromUrl(vf.url), LibraryRootTypeId.SOURCES)
    }

    return storage.addEntity(LibraryEntity.create(libraryName, tableId, roots, RubyLibraryEntitySource) {
      excludedRoots = excludedUrlEntities
      typeId = LibraryTypeId(RubyLibraryKind.getKindId())
      setLibraryProperties(LibraryPropertiesEntity.create(RubyLibraryEntitySource) {
        // The gem's library properties are stored as XML under the tag "properties".
        propertiesXmlTag = LegacyBridgeModifiableBase.serializeComponentAsString("properties", gem.createLibraryProperties())
      })
    })
  }

  /**
   * Scanning runs on the caller's thread with no write lock. Only the finished snapshot is applied
   * on the EDT.
   */
  private fun refreshImpl(timestamp: Long) {
    val storage = MutableEntityStorage.create()
    for (sdk in RubySdkUtil.getAllRubySdks()) {
      ProgressManager.checkCanceled()
      // The libraries these gem boxes reference were already added to storage by
      // createLibraryEntity.
      createGemBoxEntities(sdk, storage).forEach { storage.addEntity(it) }
    }
    val snapshot = storage.toSnapshot()

    runInEdt {
      WriteAction.run<RuntimeException> {
        if (lastUpdatedTimestamp.get() > timestamp) return@run
        lastUpdatedTimestamp.set(timestamp)

        for (model in GlobalWorkspaceModel.getInstances()) {
          // Ruby-kind application libraries from any other source are deleted first. The
          // replacement then makes the Ruby-sourced entities match the snapshot exactly.
          model.updateModel(REFRESH_DESCRIPTION) { storage ->
            storage.entities(LibraryEntity::class.java)
              .filter { it.tableId == LibraryTableId.GlobalLibraryTableId(LibraryTablesRegistrar.APPLICATION_LEVEL) &&
                        it.typeId?.name == RubyLibraryKind.getKindId() &&
                        it.entitySource != RubyLibraryEntitySource
              }
              .forEach { storage.removeEntity(it) }
            storage.replaceBySource({ (it == RubyGemBoxEntitySource || it == RubyLibraryEntitySource) }, snapshot)
          }
        }

        // The model changed, so cached gem search results are invalidated.
        RubyGemSearchService.getInstance().invalidateCache()

        synchronized(watchRequests) {
          val newRoots = snapshot.entities(RubyGemBoxEntity::class.java)
            .map { VfsUtilCore.urlToPath(it.root.url) }
            .toSet()

          // Loads each root into the VFS before it is watched.
          newRoots.forEach { path ->
            LocalFileSystem.getInstance().refreshAndFindFileByPath(path)
          }

          // newRoots are passed as recursive roots and no flat roots are given. Requests for roots
          // that are no longer present are released.
          watchRequests = LocalFileSystem.getInstance().replaceWatchedRoots(watchRequests, newRoots, null)
        }
      }
    }
  }

  companion object {
    private val logger = Logger.getInstance(RubySdkGemLibraryManager::class.java)

    @JvmStatic
    fun getInstance(): RubySdkGemLibraryManager = service()

    @JvmStatic
    fun isUseWorkspaceModel(): Boolean = Registry.`is`("ruby.gems.use.workspace.model", true)
  }

  private fun LibraryEntity.rootLabel(): String = "${name}"

  /**
   * Labels used only in debug log output.
   */
  private fun VirtualFile.rootLabel(): String = "$path [$name]"
}
