// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.tools.collection.project

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

/** Where a module's collection config, lock file and downloaded library are. */
object RbsCollectionLibraryUtil {
  /** The module's directory lives in the project model: the project's directory stands for it. */
  fun getRbsCollectionConfigPath(project: Project, module: Module): Path = Path.of(project.basePath!!, "rbs_collection.yaml")

  fun getRbsCollectionLibraryPath(project: Project, module: Module): Path = Path.of(project.basePath!!, ".gem_rbs_collection")

  /** There is no virtual file system here: none of these files is found. */
  fun findRbsCollectionConfigFile(project: Project, module: Module): VirtualFile? = null

  fun findRbsCollectionConfigLockFile(project: Project, module: Module): VirtualFile? = null

  fun findRbsCollectionLibraryRoot(project: Project, module: Module): VirtualFile? = null
}
