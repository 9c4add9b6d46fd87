// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.model.cache;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.intellij.lang.ruby.rbs.model.api.RbsContainerSymbol;
import com.intellij.model.Symbol;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.SearchScope;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One cache per project and scope. */
public final class RbsSymbolsCache {
  private static final Map<List<Object>, RbsSymbolsCache> ourCaches = new ConcurrentHashMap<>();

  private final Cache<Symbol, List<RbsContainerSymbol>> mySuperclasses = Caffeine.newBuilder().build();

  public static RbsSymbolsCache getInstance(Project project, SearchScope searchScope) {
    return ourCaches.computeIfAbsent(List.of(project, searchScope), key -> new RbsSymbolsCache());
  }

  public Cache<Symbol, List<RbsContainerSymbol>> getSuperclasses() {
    return mySuperclasses;
  }
}
