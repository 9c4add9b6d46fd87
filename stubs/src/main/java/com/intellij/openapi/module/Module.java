// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;

public interface Module extends com.intellij.openapi.util.UserDataHolder {
  Project getProject();

  String getName();

  /** Module files live in the project model: a module has none here. */
  default String getModuleFilePath() {
    return null;
  }

  <T> T getService(Class<T> serviceClass);

  default boolean isDisposed() {
    return false;
  }

  /** Content roots live in the project model: a module's content is empty here. */
  default GlobalSearchScope getModuleContentScope() {
    return GlobalSearchScope.EMPTY_SCOPE;
  }
}
