/*
 * Finds an installed gem by name with an optional version, or by a dependency, for a module or a
 * Ruby SDK. When RubySdkGemLibraryManager.isUseWorkspaceModel() is true, lookups go to
 * RubyProjectGemSearchService or RubyGemSearchService. Otherwise GemManager supplies the gem list,
 * and the condition-based findGem scans it and keeps the highest matching version. On that path,
 * name and version searches share a soft-reference cache keyed by GemSearchContext, which stores
 * misses as GemInfo.NULL_GEM_INFO until dropCache clears it. Module lookups in findGemEx fall back
 * to the module's Ruby SDK only when the module has no Gemfile.
 */
package org.jetbrains.plugins.ruby.gem.util;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.text.VersionComparatorUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.gem.GemDependency;
import org.jetbrains.plugins.ruby.gem.GemInfo;
import org.jetbrains.plugins.ruby.gem.GemManager;
import org.jetbrains.plugins.ruby.gem.workspace.sync.RubySdkGemLibraryManager;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.version.management.rbenv.gemsets.RbenvGemsetManager;

public final class GemSearchUtil {

  private static final Logger LOG = Logger.getInstance(GemSearchUtil.class);

  /**
   * Shared by all callers and threads, with keys and values held softly so entries can be
   * reclaimed. Failed searches are stored as GemInfo.NULL_GEM_INFO, so a repeated miss is answered
   * without rescanning.
   */
  private static final Map<GemSearchContext, GemInfo> SEARCH_CACHE =
    ContainerUtil.createConcurrentSoftKeySoftValueMap();

  private GemSearchUtil() {
  }

  /**
   * A null gemVersion matches any version of the named gem. Both checks use Comparing.strEqual, so
   * a null gemName matches only a gem whose name is also null.
   */
  public static boolean hasSameNameAndVersion(String gemName, @Nullable String gemVersion, GemInfo gem) {
    return Comparing.strEqual(gemName, gem.getName()) &&
           (gemVersion == null || (Comparing.strEqual(gemVersion, gem.getVersion())));
  }

  @Nullable
  public static GemInfo findGemEx(@NotNull Module module, @NotNull String gemName) {
    return findGemEx(module, gemName, null);
  }

  @Nullable
  public static GemInfo findGemEx(@NotNull Module module, @NotNull String gemName, @Nullable String gemVersion) {
    if (RubySdkGemLibraryManager.isUseWorkspaceModel()) {
      Project project = module.getProject();
      GemInfo gem;
      if (gemVersion != null) {
        gem = RubyProjectGemSearchService.getInstance(project).findGem(module, gemName, gemVersion);
      } else {
        gem = ContainerUtil.getFirstItem(RubyProjectGemSearchService.getInstance(project).findGems(module, gemName));
      }
      // With a Gemfile the workspace result is final, so a gem missing from the bundle stays null
      // rather than being taken from the SDK.
      if (gem == null && !BundlerUtil.hasGemfile(module)) {
        // if we couldn't find gem in workspace: try to find it in sdk related to the module
        return findGem(module, RModuleUtil.getInstance().findRubySdkForModule(module), gemName, gemVersion);
      }
      return gem;
    }
    // The gem list is wrapped lazily, so GemManager.getAllGems runs only on a cache miss. The null
    // sdk keeps these module-level entries apart from SDK-based searches in the cache.
    GemInfo gem = findGem(NotNullLazyValue.lazy(() -> GemManager.getAllGems(module)), new GemSearchContext(null, module, gemName, gemVersion));
    if (gem != null) {
      return gem;
    }
    // A module with a Gemfile is limited to its own gems, and a miss here is not retried against
    // the SDK.
    if (BundlerUtil.hasGemfile(module)) {
      return null;
    }
    final Sdk sdk = RModuleUtil.getInstance().findRubySdkForModule(module);
    return findGem(module, sdk, gemName, gemVersion);
  }

  @Nullable
  public static GemInfo findGem(@NotNull Module module, @NotNull String gemName) {
    return findGem(module, gemName, null);
  }

  @Nullable
  public static GemInfo findGem(@NotNull Module module, @NotNull String gemName, @Nullable String gemVersion) {
    // Unlike findGemEx, neither branch falls back to the module's SDK.
    if (RubySdkGemLibraryManager.isUseWorkspaceModel()) {
      Project project = module.getProject();
      if (gemVersion != null) {
        return RubyProjectGemSearchService.getInstance(project).findGem(module, gemName, gemVersion);
      }
      return ContainerUtil.getFirstItem(RubyProjectGemSearchService.getInstance(project).findGems(module, gemName));
    }
    return findGem(NotNullLazyValue.lazy(() -> GemManager.getAllGems(module)), new GemSearchContext(null, module, gemName, gemVersion));
  }

  @Nullable
  public static GemInfo findGem(Collection<? extends GemInfo> gems, final String gemName, @Nullable final String gemVersion) {
    // Null entries and gems whose isValid() is false are skipped. Among the rest, the highest
    // version wins.
    return findGem(gems, gemInfo -> 
      (gemInfo != null) && hasSameNameAndVersion(gemName, gemVersion, gemInfo) && gemInfo.isValid());
  }

  @Nullable
  public static GemInfo findGem(@NotNull NotNullLazyValue<? extends Collection<? extends GemInfo>> gemsProvider,
                                @NotNull GemSearchContext searchContext) {
    // A plain get answers cache hits, and the list is computed only when nothing is stored yet.
    GemInfo searchResult = SEARCH_CACHE.get(searchContext);
    if (searchResult == null) {
        // value is not present in map: perform expensive operation
        searchResult = SEARCH_CACHE.computeIfAbsent(searchContext, it -> {
          final GemInfo rawSearchResult = findGem(gemsProvider.get(), it.gemName, it.gemVersion);
          // The map cannot hold null, so a failed search is stored as the sentinel.
          return rawSearchResult == null ? GemInfo.NULL_GEM_INFO : rawSearchResult;
        });
        
    }
    // The sentinel is turned back into null for callers.
    return searchResult == GemInfo.NULL_GEM_INFO ? null : searchResult;
  }

  @Nullable
  public static GemInfo findGem(Collection<? extends GemInfo> gems, final GemDependency dependency) {
    // The dependency alone decides a match, and the highest satisfying version is returned.
    return findGem(gems, gemInfo -> dependency.isSatisfied(gemInfo));
  }

  @Deprecated
  @Nullable
  public static GemInfo findGem(@Nullable final Module module,
                                @Nullable final Sdk sdk,
                                @NonNls @NotNull final String gemName) {
    return findGem(module, sdk, gemName, null);
  }

  @Deprecated
  @Nullable
  public static GemInfo findGem(@Nullable final Module module,
                                @Nullable final Sdk sdk,
                                @NonNls @NotNull final String gemName,
                                @NonNls @Nullable final String gemVersion) {
    if (sdk == null) return null;
    if (RubySdkGemLibraryManager.isUseWorkspaceModel()) {
      // With a module, the search covers the SDKs of its current rbenv gemset; without one, it
      // covers only the given SDK.
      List<Sdk> sdks = module != null ? RbenvGemsetManager.getCurrentGemsetSdks(sdk, module) : List.of(sdk);
      if (gemVersion != null) {
        return RubyGemSearchService.getInstance().findGem(sdks, gemName, gemVersion);
      }
      return ContainerUtil.getFirstItem(RubyGemSearchService.getInstance().findGems(sdks, gemName));
    }
    // Listing and logging happen inside the lazy value, so both run only when the cache has no
    // entry for this context.
    NotNullLazyValue<Collection<GemInfo>> gemsProvider = NotNullLazyValue.lazy(() -> {
      Collection<GemInfo> gems = GemManager.getInstance().getAllGems(sdk, module);
      LOG.debug(
        "Searching for gem: ",
        "gemName=", gemName, "; ",
        "gemVersion=", gemVersion, "; ",
        "module=", module, "; ",
        "sdk=", sdk, "; ",
        "allGems=", gems
      );
      return gems;
    });
    // The context includes the sdk and the module, so the same gem name is cached separately for
    // each combination.
    final GemInfo foundGem = findGem(gemsProvider, new GemSearchContext(sdk, module, gemName, gemVersion));
    LOG.debug("Found gem as: ", foundGem);
    return foundGem;
  }
   
  @Nullable
  public static GemInfo findGem(Collection<? extends GemInfo> gems, Function<? super GemInfo, Boolean> condition) {
    // maxGemVersion tracks the version of the gem currently chosen.
    String maxGemVersion = null;
    GemInfo gem = null;
    for (final GemInfo currentGem : gems) {
      final String version = currentGem.getVersion();
      if (condition.fun(currentGem)) {
        // The strict comparison keeps the earlier gem on a tie. For example, matches at versions
        // 1.2, 1.10 and 1.10 yield the first 1.10 gem, since the comparison is numeric and 1.2
        // sorts before 1.10.
        if (VersionComparatorUtil.compare(maxGemVersion, version) < 0) {
          gem = currentGem;
          maxGemVersion = version;
        }
      }
    }
    return gem;
  }

  @Nullable
  @Deprecated
  public static GemInfo findGem(@Nullable final Module module,
                                @Nullable final Sdk sdk,
                                @NotNull final GemDependency dependency) {
    if (sdk == null) return null;
    if (RubySdkGemLibraryManager.isUseWorkspaceModel()) {
      List<Sdk> sdks = module != null ? RbenvGemsetManager.getCurrentGemsetSdks(sdk, module) : List.of(sdk);
      // Returns the service's first satisfying gem as listed and does not pick the highest version
      // itself.
      return ContainerUtil.getFirstItem(RubyGemSearchService.getInstance().findGems(sdks, dependency::isSatisfied));
    }
    Collection<GemInfo> allGems = GemManager.getInstance().getAllGems(sdk, module);
    return findGem(allGems, dependency);
  }

  @Nullable
  public static GemInfo findGem(@Nullable Module module, @NotNull GemDependency dependency) {
    // Without a module there is nothing to search, so the result is null.
    if (module == null) return null;
    if (RubySdkGemLibraryManager.isUseWorkspaceModel()) {
      return ContainerUtil.getFirstItem(RubyProjectGemSearchService.getInstance(module.getProject()).findGems(module, dependency::isSatisfied));
    }
    Collection<GemInfo> allGems = GemManager.getAllGems(module);
    return findGem(allGems, dependency);
  }

  /**
   * Cached hits and misses persist until cleared or reclaimed, so this must run when the installed
   * gems change.
   */
  public static void dropCache() {
    SEARCH_CACHE.clear();
    LOG.debug("Search cache was dropped");
  }

  /**
   * Cache key whose record equality covers all four components, so searches differing only in SDK,
   * module or version are kept apart.
   */
  public static record GemSearchContext (
    @Nullable Sdk sdk,
    @Nullable Module module,
    @NotNull String gemName, 
    @Nullable String gemVersion) {}
}
