package com.intellij.lang.ruby.rbs.tools.collection;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectUtil;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiCacheKey;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.util.ObjectUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Retrieves the RBS signature library search scope specified in {@code rbs_collection.lock.yaml}.
 */
@Service
public final class RbsCollectionSearchScopeService {
  /** Get the search scope specified for the {@code project}. */
  public @Nullable GlobalSearchScope getSearchScope(final @NotNull Project project) {
    // Without a guessable project directory there is no scope; otherwise the directory stands in
    // as the file whose content root is searched.
    return ObjectUtils.doIfNotNull(
      ProjectUtil.guessProjectDir(project),
      projectDir -> getSearchScope(project, projectDir));
  }

  /**
   * Get the search scope specified for the dependent containing {@code file}
   * from the {@code rbs_collection.lock.yaml} placed in its content root.
   */
  public @Nullable GlobalSearchScope getSearchScope(final @NotNull Project project, final @NotNull VirtualFile file) {
    // Files outside every content root have no lock file to consult.
    final var root = ProjectFileIndex.getInstance(project).getContentRootForFile(file);
    if (root == null) return null;

    final var lockFile = root.findChild("rbs_collection.lock.yaml");
    // A lock file that cannot be resolved to a PSI file yields no scope, the same as when the file
    // is absent.
    final var lockPsiFile = ObjectUtils.doIfNotNull(lockFile, PsiManager.getInstance(project)::findFile);
    if (lockPsiFile == null) return null;

    // The cached scope is per lock file and shared by every file under that content root, so it is
    // dropped when it does not contain the requested file.
    return ObjectUtils.nullizeByCondition(SEARCH_SCOPE_KEY.getValue(lockPsiFile), it -> !it.contains(file));
  }

  /**
   * Get the search scope specified for the <b>dependent</b> containing {@code element}
   * from the {@code rbs_collection.lock.yaml} placed in its content root.
   */
  public @Nullable GlobalSearchScope getSearchScope(final @NotNull PsiElement element) {
    final var project = element.getProject();
    final var file = PsiUtilCore.getVirtualFile(element);
    // Elements with no backing virtual file, such as in-memory PSI, get no scope.
    return file != null ? getSearchScope(project, file) : null;
  }

  public static @NotNull RbsCollectionSearchScopeService getInstance() {
    return ApplicationManager.getApplication().getService(RbsCollectionSearchScopeService.class);
  }

  /**
   * Cached per lock PsiFile through PsiCacheKey, so the config is parsed and the scope built again
   * only after that PsiFile changes.
   */
  private static final PsiCacheKey<@NotNull GlobalSearchScope, @NotNull PsiFile> SEARCH_SCOPE_KEY =
    PsiCacheKey.create(
      RbsCollectionSearchScopeService.class.getName(),
      psiFile -> {
        final var project = psiFile.getProject();
        final var config = RbsCollectionConfigService.getInstance(project).getConfig(psiFile);
        return RbsCollectionSearchScope.fromConfig(project, psiFile, config);
      });
}
