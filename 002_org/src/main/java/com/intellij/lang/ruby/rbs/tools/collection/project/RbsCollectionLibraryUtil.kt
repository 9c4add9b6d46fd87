package com.intellij.lang.ruby.rbs.tools.collection.project

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path

/** Where a module's collection config, lock file and downloaded library are. */
object RbsCollectionLibraryUtil {
  /** The module's directory is the project's directory, as for the host's one module. */
  fun getRbsCollectionConfigPath(project: Project, module: Module): Path = Path.of(project.basePath!!, "rbs_collection.yaml")

  fun getRbsCollectionLibraryPath(project: Project, module: Module): Path = Path.of(project.basePath!!, ".gem_rbs_collection")

  fun findRbsCollectionConfigFile(project: Project, module: Module): VirtualFile? = find(getRbsCollectionConfigPath(project, module))

  /** The lock file is beside the config. */
  fun findRbsCollectionConfigLockFile(project: Project, module: Module): VirtualFile? =
    find(getRbsCollectionConfigPath(project, module).resolveSibling("rbs_collection.lock.yaml"))

  fun findRbsCollectionLibraryRoot(project: Project, module: Module): VirtualFile? = find(getRbsCollectionLibraryPath(project, module))

  private fun find(path: Path): VirtualFile? = LocalFileSystem.getInstance().findFileByPath(path.toString())
}
