/*
 * Converts between AWT clipboard Transferables and the ClipboardContent model shared by both sides
 * of the split IDE. For the model, the clipboard's plain text is kept, and remote file addresses
 * are preferred over local files, which are tagged with the current side as their origin. Going
 * back, text always becomes a StringSelection, joined with a file-list transferable only when some
 * files come from the accepted origin.
 */
package com.jetbrains.rdserver.clipboard

import com.intellij.idea.AppMode
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.rd.ide.model.ClipboardContent
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.ide.model.SplitIde
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException

@RequiresEdt
inline fun <reified T> extractTransferDataOfType(content: Transferable?, flavor: DataFlavor): T? {
    // Yields null if content is null, the flavor is unsupported, reading throws, or the value is
    // not a T.
    return if (content != null && content.isDataFlavorSupported(flavor)) {
        try {
            content.getTransferData(flavor) as? T
        }
        catch (e: UnsupportedFlavorException) {
            null
        }
        catch (e: IOException) {
            null
        }
    }
    else {
        null
    }
}



fun wrapClipboardTransferableIntoModel(content: Transferable?, internal: Boolean): ClipboardContent = ClipboardContent(
    text = extractTransferDataOfType(content, DataFlavor.stringFlavor) ?: "",
    remoteFiles = chooseUploadingCandidates(content),
    lastModificationWasCopy = internal
)

private fun chooseUploadingCandidates(content: Transferable?): List<RemoteFileAddress> {
    /// remote files first, local files only when there are none
    val remoteFiles = extractTransferDataOfType<List<RemoteFileAddress>>(content, remoteFileListDataFlavor)
    // An empty remote list counts as absent, so local files are tried next.
    if (!remoteFiles.isNullOrEmpty()) {
        return remoteFiles
    }

    val fileUris = extractTransferDataOfType<List<File>>(content, DataFlavor.javaFileListFlavor) ?: listOf()
    return fileUris.map { it.absolutePath.toRemoteFileAddress() }
}


fun String.toRemoteFileAddress(): RemoteFileAddress = RemoteFileAddress(
    filePath = this,
    origin = if (AppMode.isRemoteDevHost()) SplitIde.Host else SplitIde.Client
)


fun ClipboardContent.extractClipboardTransferableFromModel(acceptableOrigin: SplitIde): Transferable {
    val stringTransferable = StringSelection(text)

    val remoteFilesTransferable = this
        .remoteFiles
        .filter { it.origin == acceptableOrigin }
        .takeIf { it.isNotEmpty() }
        ?.let(::RemoteFileListTransferable)

    return if (remoteFilesTransferable == null) {
        stringTransferable
    } else {
        CompoundTransferable(stringTransferable, remoteFilesTransferable)
    }
}
