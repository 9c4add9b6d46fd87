/*
 * Checks the round trip between an AWT clipboard Transferable and the ClipboardContent model. A
 * local Transferable that offers text and a file list is wrapped into the model, then extracted
 * again for a SplitIde side. When the content is extracted for its origin, the files come back as
 * RemoteFileAddress values. When a Host address is extracted for the Client, it is dropped and
 * only the text flavor remains. A null Transferable wraps to empty content.
 */
package com.jetbrains.rdserver.clipboard

import com.jetbrains.rd.ide.model.ClipboardContent
import com.jetbrains.rd.ide.model.RemoteFileAddress
import com.jetbrains.rd.ide.model.SplitIde
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class SplitClipboardProcessingRulesTest {
  /** What a local copy of text and files puts on the clipboard. */
  private class TextAndFiles(private val text: String, private val files: List<File>) : Transferable {
    override fun getTransferDataFlavors() = arrayOf(DataFlavor.stringFlavor, DataFlavor.javaFileListFlavor)
    override fun isDataFlavorSupported(flavor: DataFlavor) = flavor in transferDataFlavors
    override fun getTransferData(flavor: DataFlavor): Any = when (flavor) {
      DataFlavor.stringFlavor -> text
      DataFlavor.javaFileListFlavor -> files
      else -> throw UnsupportedFlavorException(flavor)
    }
  }

  @Test
  fun `text and local files go into the model and come back for their origin`() {
    // absoluteFile makes the path equal to file.absolutePath, which builds the expected address
    // below.
    val file = File("notes.txt").absoluteFile
    // internal = true shows up as lastModificationWasCopy = true in the expected content. The
    // later wrap with internal = false gives false.
    val content = wrapClipboardTransferableIntoModel(TextAndFiles("copied", listOf(file)), internal = true)
    val address = RemoteFileAddress(file.absolutePath, SplitIde.Client)
    assertEquals(ClipboardContent("copied", listOf(address), lastModificationWasCopy = true), content)

    val back = content.extractClipboardTransferableFromModel(SplitIde.Client)
    assertEquals("copied", back.getTransferData(DataFlavor.stringFlavor))
    // Files come back under remoteFileListDataFlavor as RemoteFileAddress values, not as
    // java.io.File objects.
    assertEquals(listOf(address), back.getTransferData(remoteFileListDataFlavor))
    // wrapped again, the remote files are taken before any local ones
    assertEquals(content.copy(lastModificationWasCopy = false), wrapClipboardTransferableIntoModel(back, internal = false))
  }

  @Test
  fun `files of another origin are left out and text alone stays`() {
    val content = ClipboardContent("text only", listOf(RemoteFileAddress("/remote/a.rb", SplitIde.Host)), false)
    val back = content.extractClipboardTransferableFromModel(SplitIde.Client)
    assertFalse(back.isDataFlavorSupported(remoteFileListDataFlavor))
    assertTrue(back.isDataFlavorSupported(DataFlavor.stringFlavor))
    // A null Transferable wraps to an empty string and an empty file list rather than failing.
    assertEquals(ClipboardContent("", emptyList(), false), wrapClipboardTransferableIntoModel(null, internal = false))
  }
}
