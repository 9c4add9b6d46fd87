// Stand-in for the block-map download subsystem: block maps kept as built; no release server is reached, so a download is empty and no chunk is found or written.
package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.util.concurrent.RecursiveAction
import java.util.concurrent.RecursiveTask
import kotlinx.serialization.Serializable

@Serializable
data class Chunk(val hash: String)

@Serializable
data class FileInfo(val name: String)

@Serializable
data class DirBlockMap(val fileInfos: List<FileInfo>)

class DesiredVersion

class ReleaseGetter(val desiredVersion: DesiredVersion)

class DownloadFile(val name: String, val getter: ReleaseGetter) : RecursiveTask<ByteArray>() {
  override fun compute(): ByteArray = ByteArray(0)
}

class CreateFileTask(val fileInfo: FileInfo, val outputPath: String) : RecursiveAction() {
  override fun compute() {
  }
}

class NetFileTask(val fileInfo: FileInfo, val chunks: List<Chunk>, val blockMaps: Map<String, Chunk>,
                  val getter: ReleaseGetter, val outputPath: String) : RecursiveAction() {
  override fun compute() {
  }
}

class CopyChunksFromFileTask(val localDirs: Map<String, DirBlockMap>, val fileInfos: DirBlockMap, val localMaps: Map<String, Chunk>,
                             val fileInfo: FileInfo, val outputPath: String) : RecursiveAction() {
  override fun compute() {
  }
}

/** The chunks of the local directories by hash. */
fun createLocalBlockMaps(localDirs: Map<String, DirBlockMap>): Map<String, Chunk> = emptyMap()

/** The chunks of the file that no local directory has. */
fun findRemoteChunks(fileInfos: DirBlockMap, fileInfo: FileInfo, localMaps: Map<String, Chunk>): List<Chunk> = emptyList()
