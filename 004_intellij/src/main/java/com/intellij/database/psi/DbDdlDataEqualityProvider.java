/*
 * Settles how a Search Everywhere result relates to results already shown when both point to the
 * same database object. Each item is unwrapped from its background-render wrapper and resolved to
 * a DbElement, either from its navigatable or from a PsiFile backed by a database virtual file.
 * Items that resolve to nothing are left alone. Items from a contributor other than the
 * database-objects one are dropped if they can navigate to data. Otherwise the first earlier item
 * with the same element is ranked against the new one, and the new item either replaces it or is
 * skipped.
 */
package com.intellij.database.psi;

import com.intellij.database.actions.DbObjectsSEContributor;
import com.intellij.database.util.DbImplUtil;
import com.intellij.database.util.DbImplUtilCore;
import com.intellij.database.view.DbNavigationUtils;
import com.intellij.ide.actions.searcheverywhere.PSIPresentationBgRendererWrapper;
import com.intellij.ide.actions.searcheverywhere.SEResultsEqualityProvider;
import com.intellij.ide.actions.searcheverywhere.SearchEverywhereContributor;
import com.intellij.ide.actions.searcheverywhere.SearchEverywhereFoundElementInfo;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiFile;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DbDdlDataEqualityProvider implements SEResultsEqualityProvider {
  @Override
  public @NotNull SEEqualElementsActionType compareItems(@NotNull SearchEverywhereFoundElementInfo newItem,
                                                         @NotNull List<? extends SearchEverywhereFoundElementInfo> alreadyFoundItems) {
    DbElement dbElement = getDbElement(newItem);
    if (dbElement == null) return SEEqualElementsActionType.DoNothing.INSTANCE;
    // Reached only for resolved items. It drops them when a non-database contributor found them
    // and the element supports data navigation, even with no duplicate present.
    if (isUnwantedItem(newItem)) return SEEqualElementsActionType.Skip.INSTANCE;

    // Matching is by reference identity of the resolved DbElement, so two distinct element
    // instances for one object are not treated as duplicates.
    SearchEverywhereFoundElementInfo added = findAddedItem(alreadyFoundItems, dbElement);
    if (added == null) {
      return SEEqualElementsActionType.DoNothing.INSTANCE;
    }
    SearchEverywhereFoundElementInfo chosen = choose(newItem, added);
    // Replace swaps the existing entry out for the new one. Skip discards the new item and keeps
    // what is already listed.
    return chosen == newItem ? new SEEqualElementsActionType.Replace(added) : SEEqualElementsActionType.Skip.INSTANCE;
  }

  private static SearchEverywhereFoundElementInfo choose(SearchEverywhereFoundElementInfo o1, SearchEverywhereFoundElementInfo o2) {
    Navigatable nav1 = getNavigatable(o1);
    Navigatable nav2 = getNavigatable(o2);
    // The comparison is strict, so a tie keeps o2, the already-found item. For example, a new
    // plain database object (order 0) against an earlier PsiFile (order 2) gives 0 < 2, so the new
    // item wins; two order-0 items keep the old one.
    return getOrder(nav1, o1.contributor) < getOrder(nav2, o2.contributor) ? o1 : o2;
  }

  private static boolean isUnwantedItem(@NotNull SearchEverywhereFoundElementInfo newItem) {
    DbElement db = getDbElement(newItem);
    return db != null &&
           !isDbContributor(newItem.contributor) &&
           DbNavigationUtils.canNavigateToData(db);
  }

  private static boolean isDbContributor(SearchEverywhereContributor<?> contributor) {
    // A contributor counts as the database one only when its provider id equals the simple class
    // name of DbObjectsSEContributor.
    return contributor.getSearchProviderId().equals(DbObjectsSEContributor.class.getSimpleName());
  }

  // lower order is preferred: files rank last, foreign source navigatables in between
  private static int getOrder(Navigatable nav, SearchEverywhereContributor<?> contributor) {
    PsiFile file = ObjectUtils.tryCast(nav, PsiFile.class);
    // A null or non-file navigatable fails the cast and falls through to the source check.
    if (file != null) return 2;
    // Source navigatables rank between files and database objects only when a non-database
    // contributor produced them. From the database contributor they keep order 0.
    if (DbNavigationUtils.isToSourceNavigatable(nav) && !isDbContributor(contributor)) return 1;
    return 0;
  }

  private static SearchEverywhereFoundElementInfo findAddedItem(@NotNull List<? extends SearchEverywhereFoundElementInfo> alreadyFoundItems, DbElement dbElement) {
    return ContainerUtil.find(alreadyFoundItems, item -> getDbElement(item) == dbElement);
  }

  private static @Nullable DbElement getDbElement(@NotNull SearchEverywhereFoundElementInfo newItem) {
    Navigatable navigatable = getNavigatable(newItem);
    DbElement element = DbNavigationUtils.extractDbElement(navigatable);
    if (element != null) return element;

    // Fallback for items whose navigatable carries no DbElement: a PsiFile whose virtual file is a
    // database file is mapped back to its element. Any other item yields null.
    PsiFile file = ObjectUtils.tryCast(getElementWithoutSEWrappers(newItem), PsiFile.class);
    VirtualFile vfile = file == null ? null : file.getViewProvider().getVirtualFile();
    // file.getProject() runs only after the database-file check has passed.
    return DbImplUtil.isDatabaseVirtualFile(vfile) ? DbImplUtilCore.findElement(file.getProject(), vfile) : null;
  }

  private static @Nullable Navigatable getNavigatable(@NotNull SearchEverywhereFoundElementInfo newItem) {
    return ObjectUtils.tryCast(getElementWithoutSEWrappers(newItem), Navigatable.class);
  }

  private static Object getElementWithoutSEWrappers(@NotNull SearchEverywhereFoundElementInfo newItem) {
    // getItem unwraps the presentation wrapper. A null result means the element was not wrapped,
    // so the raw element is used.
    Object element = PSIPresentationBgRendererWrapper.getItem(newItem.element);
    if (element != null) return element;
    return newItem.element;
  }
}
