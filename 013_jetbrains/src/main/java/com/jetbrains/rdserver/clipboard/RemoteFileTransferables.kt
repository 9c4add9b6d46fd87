/*
 * Puts remote file addresses on the clipboard under a custom list flavor. It can also merge two
 * transferables into one, so the file list travels alongside another transferable's flavors.
 */
package com.jetbrains.rdserver.clipboard

import com.jetbrains.rd.ide.model.RemoteFileAddress
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException

/** Flavor of a list of [RemoteFileAddress]es on the clipboard. */
val remoteFileListDataFlavor: DataFlavor = DataFlavor("application/x-remote-file-list;class=java.util.List", "Remote file list")

/** Carries remote file addresses under [remoteFileListDataFlavor]. */
class RemoteFileListTransferable(private val files: List<RemoteFileAddress>) : Transferable {
    override fun getTransferDataFlavors(): Array<DataFlavor> = arrayOf(remoteFileListDataFlavor)

    override fun isDataFlavorSupported(flavor: DataFlavor): Boolean = flavor == remoteFileListDataFlavor

    override fun getTransferData(flavor: DataFlavor): Any {
        // Any other flavor is refused with UnsupportedFlavorException, as the Transferable
        // contract requires.
        if (!isDataFlavorSupported(flavor)) throw UnsupportedFlavorException(flavor)
        // Returns the stored list itself.
        return files
    }
}

/** Offers the flavors of both transferables; the first one that supports a flavor gives its data. */
class CompoundTransferable(private val first: Transferable, private val second: Transferable) : Transferable {
    /**
     * distinct drops flavors that are equal across both sides and keeps the first occurrence. The
     * first transferable's flavors therefore lead, and a flavor offered by both is listed once.
     */
    override fun getTransferDataFlavors(): Array<DataFlavor> =
        (first.transferDataFlavors + second.transferDataFlavors).distinct().toTypedArray()

    override fun isDataFlavorSupported(flavor: DataFlavor): Boolean =
        first.isDataFlavorSupported(flavor) || second.isDataFlavorSupported(flavor)

    override fun getTransferData(flavor: DataFlavor): Any = when {
        first.isDataFlavorSupported(flavor) -> first.getTransferData(flavor)
        // Reached only when the first transferable refuses. If neither supports the flavor, the
        // exception names the requested flavor.
        second.isDataFlavorSupported(flavor) -> second.getTransferData(flavor)
        else -> throw UnsupportedFlavorException(flavor)
    }
}
