/*
 * Rebuilds a directory tree under outputPath at a desired version, using files already on disk
 * where it can and downloading the rest. merge drives the work: it starts three metadata downloads
 * at once, builds local block maps while they run, checks each download against the sizes file,
 * and decodes the file list and the chunk map. Then it runs three phases one after another, each
 * waiting for all of its tasks before the next starts: create files, download missing chunks, copy
 * chunks from local files. Strings for messages and names come from decodeString in the companion
 * object, which caches each result by slot.
 */
package com.jetbrains.rd.platform.codeWithMe.blockmap

import com.jetbrains.rd.platform.codeWithMe.blockmap.misc.decompress
import java.nio.charset.StandardCharsets
import java.nio.file.Paths
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ForkJoinPool
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf

class DirMerger(
    private val localDirs: Map<String, DirBlockMap>,
    private val desiredVersion: DesiredVersion,
    private val outputPath: String,
    private val NET_PARALLELISM: Int = 3,
    private val WRITE_PARALLELISM: Int = 5
) {
    /**
     * The pools are never shut down here, and phase order matters: the network phase must finish
     * before local copying starts.
     */
    fun merge() {
        // Only the low 32 bits of the literal survive toInt, and this value is passed to every
        // decodeString call in merge.
        val key = 58618218097184L.toInt()
        val t1 = System.currentTimeMillis()

        // This pool serves the three metadata downloads and, later, every NetFileTask, so
        // NET_PARALLELISM limits all network work at once.
        val netDownloadTaskPool = ForkJoinPool(NET_PARALLELISM)
        // One getter is shared by every download task in this method.
        val multiThreadedFileGetter = ReleaseGetter(desiredVersion)
        // fetch diff maps
        val sizesTask = DownloadFile(decodeString(-504457443, -504437343, key), multiThreadedFileGetter)
        netDownloadTaskPool.submit(sizesTask)
        val fileInfosTask = DownloadFile(decodeString(-504457446, 504432692, key), multiThreadedFileGetter)
        netDownloadTaskPool.submit(fileInfosTask)
        val blockMapsTask = DownloadFile(decodeString(-504457445, 504439653, key), multiThreadedFileGetter)
        netDownloadTaskPool.submit(blockMapsTask)

        // Local maps are built while the three downloads are still running.
        val localMaps = createLocalBlockMaps(localDirs)

        // Blocks until the sizes download ends; its checksum is verified before any size is used.
        val (fileInfosSizes, blockMapsSizes) = getSizes(sizesTask)

        // wait for all and parse them
        val fileModuleBytes = fileInfosTask.get()
        // The second number of each pair is the downloaded length; a mismatch throws before any
        // decompression is tried.
        if (fileModuleBytes.size != fileInfosSizes.second) {
            throw RuntimeException(decodeString(-504457448, 504445382, key))
        }
        // The first number sizes the decompression buffer, so it must equal the uncompressed
        // length.
        val fileInfosArray = ByteArray(fileInfosSizes.first)
        decompress(fileModuleBytes, fileInfosArray)
        val fileInfos = ProtoBuf.decodeFromByteArray<DirBlockMap>(fileInfosArray)

        val fileInfoWithChunksLeft = mutableMapOf<FileInfo, List<Chunk>>()
        fileInfos.fileInfos.forEach {
            // Every name is checked before anything is created on disk, so one bad entry aborts
            // the whole merge.
            requireInsideOutput(it.name)
            val file = Paths.get(outputPath, it.name).toFile()
            // Existing files are left as they are; only missing ones are created empty along with
            // their parent directories.
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }

            val chunksLeft = findRemoteChunks(fileInfos, it, localMaps)
            // Files whose list is empty are skipped in the network phase below.
            fileInfoWithChunksLeft[it] = chunksLeft
        }

        val blocksModuleBytes = blockMapsTask.get()
        if (blocksModuleBytes.size != blockMapsSizes.second) {
            throw RuntimeException(decodeString(-504457447, 504431648, key))
        }
        val blockMapsArray = ByteArray(blockMapsSizes.first)
        decompress(blocksModuleBytes, blockMapsArray)
        // associateBy keeps the last chunk for a repeated hash, so duplicates collapse to one
        // entry.
        val blockMaps =
            ProtoBuf.decodeFromByteArray<List<Chunk>>(blockMapsArray)
                .associateBy { it.hash }

        val t2 = System.currentTimeMillis()
        println("${decodeString(-504457450, -504439716, key)}${(t2 - t1) / 1000f}")

        var t3 = System.currentTimeMillis()
        // Twice WRITE_PARALLELISM threads, because this phase only creates files.
        val makeDirsPool = ForkJoinPool(WRITE_PARALLELISM * 2)
        fileInfos.fileInfos.map {
            makeDirsPool.submit(CreateFileTask(it, outputPath))
        }.forEach { it.join() }
        println("${decodeString(-504457449, 504439070, key)}${(System.currentTimeMillis() - t3) / 1000f}")
        t3 = System.currentTimeMillis()

        // Only files that still need remote chunks get a NetFileTask, and all of them must finish
        // before local copying starts.
        fileInfoWithChunksLeft
            .filter { it.value.isNotEmpty() }
            .entries.map { (fileInfo, chunks) ->
                netDownloadTaskPool.submit(
                    NetFileTask(
                        fileInfo,
                        chunks,
                        blockMaps,
                        multiThreadedFileGetter,
                        outputPath
                    )
                )
            }.forEach { it.join() }
        println("${decodeString(-504457452, -504449283, key)}${(System.currentTimeMillis() - t3) / 1000f}")
        t3 = System.currentTimeMillis()

        val localFilesReadPool = ForkJoinPool(WRITE_PARALLELISM)
        // Every file gets a copy task, including those that needed no downloads.
        fileInfos.fileInfos.map {
            localFilesReadPool.submit(
                CopyChunksFromFileTask(
                    localDirs,
                    fileInfos,
                    localMaps,
                    it,
                    outputPath
                )
            )
        }.forEach { it.join() }

        val t4 =
            System.currentTimeMillis()
        println("${decodeString(-504457451, -504461276, key)}${(t4 - t3) / 1000f}")
    }


    /**
     * Normalizing resolves "..", so with outputPath "out" the name "../x" becomes a sibling of
     * out, fails startsWith and throws; absolute names are rejected outright.
     */
    private fun requireInsideOutput(name: String) {
        val base = Paths.get(outputPath).toAbsolutePath().normalize()
        val target = Paths.get(outputPath, name).toAbsolutePath().normalize()
        if (Paths.get(name).isAbsolute || !target.startsWith(base)) {
            throw RuntimeException("File name points outside the output directory: $name")
        }
    }

    /**
     * Reads five ';'-separated fields, e.g. "100;40;200;80;d" gives ((100,40),(200,80)): the first
     * pair is for file infos, the second for block maps, each as uncompressed then downloaded
     * size. Any other field count, a digest mismatch, or a non-numeric field throws.
     */
    private fun getSizes(
        bytesFileTask: DownloadFile
    ): Pair<Pair<Int, Int>, Pair<Int, Int>> {
        val key = 87381718954941L.toInt()
        val sizesArray = String(bytesFileTask.get(), StandardCharsets.UTF_8).split(';')
        if (sizesArray.size != 5) {
            throw RuntimeException(decodeString(-609300851, 609306588, key))
        }
        // The digest covers the four numbers joined with no separators, Base64-encoded and
        // compared with field five.
        val sha = sizesArray[0] + sizesArray[1] + sizesArray[2] + sizesArray[3]
        val fileDigest = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance(decodeString(-609300852, 609317586, key)).digest(sha.toByteArray())
        )
        if (fileDigest != sizesArray[4]) {
            throw RuntimeException(decodeString(-609300846, -609307241, key))
        }

        return (sizesArray[0].toInt() to sizesArray[1].toInt()) to
            (sizesArray[2].toInt() to sizesArray[3].toInt())
    }

    /**
     * Tables and caches live here once and are shared by every DirMerger instance.
     */
    private companion object {
        private val SEGMENT_KEYS = intArrayOf(50, 21, 16, 98, 6, 67, 112)

        private val SHIFT_TABLE = intArrayOf(
            133, 188, 169, 71, 54, 224, 171, 252, 86, 227,
            89, 73, 139, 51, 197, 97, 249, 78, 248, 66,
            82, 159, 132, 156, 76, 60, 10, 146, 211, 85,
            34, 118, 182, 141, 46, 138, 214, 53, 100, 94,
            167, 250, 75, 121, 111, 103, 152, 28, 58, 80,
            221, 26, 108, 233, 15, 24, 9, 77, 179, 55,
            95, 35, 123, 104, 5, 42, 209, 241, 200, 201,
            99, 157, 234, 12, 237, 239, 147, 218, 215, 160,
            83, 158, 107, 29, 14, 3, 63, 68, 246, 228,
            31, 13, 172, 49, 195, 198, 148, 247, 18, 33,
            125, 84, 119, 170, 142, 174, 219, 194, 106, 212,
            190, 140, 6, 229, 189, 226, 206, 210, 216, 137,
            185, 32, 251, 196, 231, 62, 59, 23, 166, 8,
            245, 143, 155, 183, 40, 7, 162, 240, 135, 102,
            199, 98, 128, 208, 151, 163, 19, 117, 69, 37,
            39, 136, 244, 177, 191, 109, 110, 230, 253, 173,
            175, 243, 184, 124, 217, 203, 0, 11, 180, 131,
            225, 74, 25, 254, 181, 232, 36, 120, 101, 57,
            238, 187, 186, 127, 235, 161, 70, 21, 130, 38,
            129, 204, 255, 223, 56, 52, 150, 43, 222, 44,
            149, 114, 72, 2, 17, 242, 67, 105, 207, 236,
            41, 61, 193, 168, 87, 154, 4, 92, 1, 93,
            122, 96, 88, 165, 90, 144, 65, 91, 202, 145,
            64, 112, 126, 115, 27, 20, 164, 113, 176, 116,
            48, 47, 134, 50, 16, 45, 153, 213, 30, 22,
            205, 192, 178, 79, 81, 220
        )

        // Each packed block is a run of segments; every segment after the first is preceded by its length.
        private val packedStrings: Array<String?> = arrayOfNulls<String>(18).also { strings ->
            var count = 0
            // Each block uses its own key together with SEGMENT_KEYS, and strings are filled in
            // order across blocks.
            for ((packed, firstLength, blockKey) in listOf(Triple("", 9, 58), Triple("", 13, 113))) {
                var length = firstLength
                var pos = -1
                while (true) {
                    pos++
                    val chars = packed.substring(pos, pos + length).toCharArray()
                    for (j in chars.indices) {
                        chars[j] = (chars[j].code xor (blockKey xor SEGMENT_KEYS[j % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    pos += length
                    if (pos >= packed.length) break
                    // The character after a segment gives the length of the next segment.
                    length = packed[pos].code
                }
            }
        }

        /**
         * Slots line up with packedStrings, so each slot is decoded at most once after it is
         * cached.
         */
        private val stringCache = arrayOfNulls<String>(18)

        // Decodes a packed string once and caches it by its slot.
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // Only the low 16 bits of the mix choose the slot.
            val index = (id xor key xor 0xffffbd3e.toInt()) and 0xffff
            stringCache[index]?.let { return it }
            val chars = packedStrings[index]!!.toCharArray()
            // The first packed character, masked to a byte, picks a shift from SHIFT_TABLE that is
            // subtracted from both starting keys.
            val shift = SHIFT_TABLE[chars[0].code and 0xff]
            val mixed = seed xor key
            // Subtraction wraps into 0..255: with a low byte of 10 and a shift of 20 the key
            // becomes 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                // Even and odd positions use separate keys that chain: after each character its
                // key is rotated right 3 bits within a byte and xored with the decoded character.
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            stringCache[index] = result
            return result
        }
    }
}
