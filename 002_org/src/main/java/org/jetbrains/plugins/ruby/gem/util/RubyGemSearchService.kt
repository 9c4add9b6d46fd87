/*
 * Finds Ruby gems installed for one or more SDKs by reading gem-box entities from the global
 * workspace model. Results are kept in a bounded Caffeine cache keyed by the SDK list plus an
 * optional name and version. A name lookup filters the full gem list, and a version lookup filters
 * the name lookup, so a first miss fills the cache at each level. The cache is cleared on any
 * application library table change, on low memory, or through invalidateCache.
 */
package org.jetbrains.plugins.ruby.gem.util

import com.github.benmanes.caffeine.cache.Caffeine
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.roots.libraries.Library
import com.intellij.openapi.roots.libraries.LibraryTable
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar
import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.platform.eel.provider.LocalEelDescriptor
import com.intellij.platform.eel.provider.getEelDescriptor
import com.intellij.platform.workspace.jps.entities.SdkId
import com.intellij.util.text.VersionComparatorUtil
import com.intellij.workspaceModel.ide.impl.GlobalWorkspaceModel
import java.util.Collections
import java.util.Comparator
import java.util.function.Predicate
import org.jetbrains.plugins.ruby.gem.GemInfo
import org.jetbrains.plugins.ruby.gem.workspace.storage.RubyGemBoxEntity
import org.jetbrains.plugins.ruby.gem.workspace.storage.getRubyLibraryProperties
import org.jetbrains.plugins.ruby.utils.RubyPluginUtil

@Service
class RubyGemSearchService {

  fun findGems(sdk: Sdk, predicate: Predicate<GemInfo>): List<GemInfo> = findGems(listOf(sdk), predicate)

  fun findGems(sdks: List<Sdk>, predicate: Predicate<GemInfo>): List<GemInfo> = getAllGems(sdks).filter(predicate::test)

  fun findGems(sdk: Sdk, name: String): List<GemInfo> = findGems(listOf(sdk), name)

  fun findGems(sdks: List<Sdk>, name: String): List<GemInfo> {
    cache.getIfPresent(SearchContext(sdks, name))?.let { return Collections.unmodifiableList(it) }

    val gems = findGems(sdks) { it.name == name }
    cache.put(SearchContext(sdks, name), gems)
    return gems
  }

  fun findGem(sdk: Sdk, name: String, version: String): GemInfo? = findGem(listOf(sdk), name, version)

  fun findGem(sdks: List<Sdk>, name: String, version: String): GemInfo? {
    // An empty cached list counts as a hit, so a repeated search for a missing version returns
    // null without rescanning.
    cache.getIfPresent(SearchContext(sdks, name, version))?.let { return it.firstOrNull() }

    val gems = findGems(sdks, name).filter { it.version == version }
    cache.put(SearchContext(sdks, name, version), gems)
    return gems.firstOrNull()
  }

  fun getAllGems(sdk: Sdk): List<GemInfo> = getAllGems(listOf(sdk))

  fun getAllGems(sdks: List<Sdk>): List<GemInfo> {
    cache.getIfPresent(SearchContext(sdks))?.let { return Collections.unmodifiableList(it) }

    // An empty SDK list returns an empty list and caches nothing.
    val firstSdk = sdks.firstOrNull() ?: return emptyList()
    // The first SDK's home directory picks the environment, falling back to local when it has no
    // home, and every listed SDK is read from that one snapshot.
    val eel = firstSdk.homeDirectory?.toNioPath()?.getEelDescriptor() ?: LocalEelDescriptor
    val snapshot = GlobalWorkspaceModel.getInstance(eel).currentSnapshot
    val result = mutableListOf<GemInfo>()
    for (sdk in sdks) {
      val gemBox = snapshot.entities(RubyGemBoxEntity::class.java)
                     .filter { it.sdkId == SdkId(sdk.name, sdk.sdkType.name) }
      val libraries = gemBox.flatMap { box -> box.libraries(snapshot) }
      // Libraries with no Ruby library properties are skipped.
      libraries.mapNotNullTo(result) { it.getRubyLibraryProperties()?.let { GemInfo.create(sdk, it) } }
    }
    // The sort is stable, so entries with equal name and version keep the order of the SDK list,
    // and findGem returns the one from the earliest SDK.
    result.sortWith(GEM_COMPARATOR)
    cache.put(SearchContext(sdks), result)
    return result
  }

  /**
   * Data-class equality compares the SDK list in order, so [a, b] and [b, a] are separate cache
   * entries.
   */
  private data class SearchContext(val sdks: List<Sdk>, val name: String? = null, val version: String? = null)

  init {
    val connection = RubyPluginUtil.getUnloadAwareDisposable()

    val libraryTable = LibraryTablesRegistrar.getInstance().libraryTable
    libraryTable.addListener(object : LibraryTable.Listener {
      override fun afterLibraryAdded(newLibrary: Library) = cache.invalidateAll()
      override fun afterLibraryRenamed(library: Library, oldName: String?) = cache.invalidateAll()
      override fun afterLibraryRemoved(library: Library) = cache.invalidateAll()
    }, connection)

    LowMemoryWatcher.register({ cache.invalidateAll() }, connection)
  }

  /**
   * Entries are evicted only by count, beyond 1000.
   */
  private val cache = Caffeine.newBuilder()
    .maximumSize(1000)
    .build<SearchContext, List<GemInfo>>()

  fun invalidateCache() = cache.invalidateAll()

  companion object {
    private val GEM_COMPARATOR =
      Comparator.comparing<GemInfo, String> { it.name }.thenComparing({ it.version }, VersionComparatorUtil.COMPARATOR.reversed())

    @JvmStatic
    fun getInstance(): RubyGemSearchService = service()
  }
}
