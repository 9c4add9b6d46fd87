/*
 * Highlights, on one drawing component, the regions taken by two kinds of controls: components
 * counted as BE controls (a client property set, or a BeControlsAccessibleJPanel) and
 * LuxFrontendPanel instances. The caller passes each component with its parent chain to
 * handleComponent. That method adds or subtracts the component's visible rectangle, converted into
 * drawComponent coordinates, from two accumulating Area fields, and appends outlines to a path.
 * Trees, lists and tables are inspected through their cell renderers. Once every component is
 * handled, paint fills both areas and strokes the outlines. Registry keys and the client-property
 * key come from decryptString, which decodes and caches entries of a table built once in the
 * companion object.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Collects the areas of BE and Lux controls shown on [drawComponent] and paints them as highlights.
 * [luxControlShape] is filled first, then [beControlShape]; [beControlLine] is drawn on top.
 */
internal class AreaPainter(
  val drawComponent: Component,
  val g: Graphics2D
) {
  /**
   * Union of BE regions in drawComponent coordinates. It grows through add and shrinks where Lux
   * controls nested in BE controls are subtracted.
   */
  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outlines of Lux controls found inside BE controls. Each rectangle is appended with
   * connect=false, so the outlines stay separate shapes instead of being joined into one polygon.
   */
  private val beControlLine = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // The first element of parents is skipped, so the search starts at the second element. When no
    // element matches, find yields null, and both parent checks below are false because null is
    // neither kind.
    val componentParent = parents.skip(1).find { isLuxOrBeControl(it) }
    val componentIsBeControl = isBeControl(component)
    val componentIsLuxControl = isLuxControl(component)
    val parentIsBeControl = isBeControl(componentParent)
    val parentIsLuxControl = isLuxControl(componentParent)

    // Branch order matters. The same-kind cases return first, so a BE control inside a BE control
    // adds nothing beyond what its outer control already covers.
    when {
      // Nested in a control of the same kind
      componentIsBeControl && parentIsBeControl -> return
      componentIsLuxControl && parentIsLuxControl -> return
      // A BE control inside Lux is cut out of the Lux area
      componentIsBeControl -> {
        val bounds = visibleBounds(component, drawComponent)
        beControlShape.add(Area(bounds))
        if (parentIsLuxControl) {
          // Subtracting keeps the two areas disjoint over this rectangle, so only the BE fill
          // covers it when paint runs.
          luxControlShape.subtract(Area(bounds))
        }
      }
      // A Lux control inside BE is outlined and cut out of the BE area
      componentIsLuxControl -> {
        val bounds = visibleBounds(component, drawComponent)
        luxControlShape.add(Area(bounds))
        if (parentIsBeControl) {
          beControlLine.append(bounds, false)
          beControlShape.subtract(Area(bounds))
        }
      }
      // A plain component inside Lux is cut out of both areas
      parentIsLuxControl -> {
        val bounds = visibleBounds(component, drawComponent)
        luxControlShape.subtract(Area(bounds))
        beControlShape.subtract(Area(bounds))
      }
      // The renderers are searched only when the component is neither a control nor inside one.
      // Plain components inside a BE control are left unchanged.
      !parentIsBeControl -> handleRenderersIfNeeded(component)
    }
  }

  /**
   * Walks the cell renderers of a tree, list or table and collects the controls they contain.
   * Without precise highlighting only the first item is handled.
   */
  fun handleRenderersIfNeeded(component: JComponent) {
    // The flag is read from the registry on every call. It decides whether each item is mapped
    // separately or only the first item decides a color for the whole component.
    val preciseHighlighting = Registry.get(decryptString(-1830814323, 1830820345, 44571339772791L.toInt())).asBoolean()

    when (component) {
      is JTree -> {
        // rowCount of a JTree counts only rows currently shown. Each renderer is requested as
        // unselected, collapsed, leaf and unfocused, so its output does not depend on selection
        // state.
        for (row in 0 until component.rowCount) {
          val pathForRow = component.getPathForRow(row)
          val nodeValue = pathForRow.lastPathComponent
          val renderer = component.cellRenderer
            .getTreeCellRendererComponent(component, nodeValue, false, false, true, row, false)

          // The renderer component is placed at the row's bounds, so handleRenderer can shift
          // positions of its children by the renderer's origin into tree coordinates.
          renderer.bounds = component.getRowBounds(row)

          handleRenderer(component, renderer, nodeValue, preciseHighlighting)
          // Only the first item is handled for imprecise highlighting
          if (preciseHighlighting.not()) {
            break
          }
        }
      }
      is JList<*> -> {
        for (i in 0 until component.model.size) {
          val nodeValue = component.model.getElementAt(i)
          // The renderer is cast unchecked to accept Any?, because the list's element type is
          // unknown here.
          val renderer = (component.cellRenderer as ListCellRenderer<Any?>).getListCellRendererComponent(component, nodeValue, i, false, false)

          renderer.bounds = component.getCellBounds(i, i)

          handleRenderer(component, renderer, nodeValue, preciseHighlighting)

          // Only the first item is handled for imprecise highlighting
          if (preciseHighlighting.not()) {
            break
          }
        }
      }
      is JTable -> {
        for (row in 0 until component.rowCount) {
          // Every column of a row is handled before the break below, so imprecise mode covers the
          // whole first row of the table.
          for (column in 0 until component.columnCount) {
            val nodeValue = component.getValueAt(row, column)
            val renderer = component.getCellRenderer(row, column)
              .getTableCellRendererComponent(component, nodeValue, false, false, row, column)

            renderer.bounds = component.getCellRect(row, column, false)

            handleRenderer(component, renderer, nodeValue, preciseHighlighting)
          }
          // Only the first row is handled for imprecise highlighting
          if (preciseHighlighting.not()) {
            break
          }
        }
      }
    }
  }

  /**
   * With precise highlighting, each visible control inside the renderer is mapped into
   * drawComponent coordinates and added to its area. Otherwise, the whole visible part of
   * component is coloured by the first control found or by the item's data.
   */
  fun handleRenderer(component: JComponent,
                     rendererComponent: Component,
                     nodeValue: Any?,
                     preciseHighlighting: Boolean) {

    // The traversal is lazy and includes rendererComponent itself. It is evaluated separately by
    // the loop and by first() below.
    val luxBounds = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter { it.isVisible }.filter { isLuxOrBeControl(it) }

    // Values that are BeControl instances skip the precise path and fall through, so the whole
    // visible component is added to the BE area.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // Lay out the renderer so that its children get their bounds
      UIUtil.layoutRecursively(rendererComponent)

      // The renderer's bounds are in component coordinates. When they lie outside the visible
      // rect, as with a row scrolled away, nothing is added.
      val rendererVisibleBounds = rendererComponent.bounds.intersection(component.visibleRect)
      if (rendererVisibleBounds.isEmpty) {
        return
      }

      for (luxItem in luxBounds) {
        val area = when {
          isBeControl(luxItem) -> beControlShape
          isLuxControl(luxItem) -> luxControlShape
          else -> continue
        }

        // The child's own rectangle is mapped into renderer coordinates and clipped to the
        // renderer's size. Example: a child at (10,2) sized 50x16 in a renderer at (0,40) sized
        // 200x20 yields (10,2,50,16), which the shift below turns into (10,42) in component
        // coordinates.
        val luxItemBounds = SwingUtilities.convertRectangle(luxItem, Rectangle(luxItem.size), rendererComponent)
          .intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))

        val bounds = if (luxItemBounds.isEmpty) {
          continue
        }
        else {
          // The renderer is only a stamp and is not placed in component's hierarchy, so its origin
          // is added by hand before converting from component.
          luxItemBounds.x += rendererComponent.x
          luxItemBounds.y += rendererComponent.y
          SwingUtilities.convertRectangle(component, luxItemBounds, drawComponent)
        }
        area.add(Area(bounds))
      }
      return
    }

    val rendererBounds = visibleBounds(component, drawComponent)
    // JBIterable.first() yields null when nothing matched. Then neither control check holds, and
    // nothing is added unless nodeValue is a BeControl.
    val firstControl = luxBounds.first()
    when {
      isBeControl(firstControl) || isBeControlData(nodeValue) -> beControlShape.add(Area(rendererBounds))
      isLuxControl(firstControl) -> luxControlShape.add(Area(rendererBounds))
    }
  }

  /**
   * visibleRect is in the component's own coordinates. Converting it lets all shapes share
   * drawComponent's coordinate space.
   */
  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle {
    return SwingUtilities.convertRectangle(
      component,
      component.visibleRect,
      drawComponent
    )
  }

  /**
   * The Lux fill is painted first, then the BE fill, then the outline path, so later layers
   * overlap earlier ones.
   */
  fun paint() {
    val luxControlColor = getColor(Registry.get(decryptString(1658158040, 1658146046, 57670184031535L.toInt())),
                                   Registry.get(decryptString(1658158043, 1658157529, 57670184031535L.toInt())))
    val beControlColor = getColor(Registry.get(decryptString(1658158042, -1658134772, 57670184031535L.toInt())),
                                  Registry.get(decryptString(1658158045, -1658156200, 57670184031535L.toInt())))
    if (luxControlShape.isEmpty.not()) {
      g.color = luxControlColor
      g.fill(luxControlShape)
    }
    if (beControlShape.isEmpty.not()) {
      g.color = beControlColor
      g.fill(beControlShape)
    }
    // The outline reuses the BE colour at full opacity, so it stays visible over the translucent
    // fills.
    g.color = UIUtil.toAlpha(beControlColor, 255)
    g.draw(beControlLine)
  }

  /**
   * && binds tighter than ||, so a BeControlsAccessibleJPanel counts as a BE control even without
   * the client property.
   */
  private fun isBeControl(component: Component?): Boolean =
    component is JComponent && component.getClientProperty(decryptString(522180655, -522170591, 113430608475868L.toInt())) != null ||
    component is BeControlsAccessibleJPanel

  private fun isLuxControl(component: Component?): Boolean = component is LuxFrontendPanel

  private fun isBeControlData(nodeValue: Any?): Boolean = nodeValue is BeControl

  private fun getColor(colorKey: RegistryValue, transKey: RegistryValue): Color {
    // JBColor.MAGENTA is the fallback passed to asColor. The second registry value supplies the
    // alpha applied by toAlpha.
    val color = colorKey.asColor(JBColor.MAGENTA)
    return UIUtil.toAlpha(color!!, transKey.asInteger())
  }

  private fun isLuxOrBeControl(it: Component?) = isLuxControl(it) || isBeControl(it)

  companion object {
    // Key shift selected by the low byte of the first encoded character
    private val CHAR_KEY_SHIFTS = intArrayOf(
      193, 76, 205, 208, 148, 103, 216, 91, 39, 131,
      175, 57, 17, 19, 5, 229, 24, 134, 245, 26,
      181, 16, 102, 230, 46, 149, 96, 129, 250, 40,
      127, 45, 21, 90, 116, 82, 18, 0, 170, 28,
      166, 187, 137, 207, 89, 203, 88, 141, 155, 97,
      185, 215, 20, 118, 49, 132, 22, 52, 241, 66,
      14, 211, 237, 236, 255, 98, 249, 80, 108, 35,
      253, 153, 41, 158, 218, 171, 183, 232, 135, 242,
      1, 53, 173, 79, 30, 244, 163, 71, 200, 60,
      114, 169, 226, 109, 235, 222, 223, 73, 27, 93,
      62, 12, 238, 117, 130, 84, 177, 95, 133, 38,
      143, 239, 195, 191, 139, 128, 174, 168, 247, 115,
      221, 188, 224, 176, 92, 36, 182, 113, 101, 162,
      145, 61, 234, 214, 251, 43, 240, 204, 112, 184,
      140, 197, 78, 252, 157, 209, 9, 219, 83, 64,
      119, 147, 63, 8, 233, 34, 192, 58, 59, 3,
      190, 186, 206, 142, 54, 81, 172, 154, 15, 99,
      210, 31, 225, 231, 202, 136, 87, 94, 10, 6,
      248, 47, 86, 67, 44, 75, 246, 227, 194, 165,
      123, 111, 29, 122, 48, 51, 196, 254, 106, 55,
      68, 156, 167, 199, 11, 70, 105, 178, 201, 152,
      213, 120, 104, 85, 50, 144, 124, 33, 56, 180,
      164, 189, 72, 228, 146, 160, 161, 110, 74, 179,
      151, 126, 25, 13, 65, 138, 217, 4, 212, 2,
      243, 159, 32, 77, 150, 100, 107, 220, 42, 198,
      125, 23, 7, 37, 121, 69
    )

    // encryptedStrings is filled once in init. decryptedStrings caches decoded results under the
    // same indices.
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(15)
      // The second call starts at the count returned by the first, so both runs fill consecutive
      // slots of the 15-slot array.
      var count = readChunks("", 13, 44, strings, 0)
      count = readChunks("", 17, 9, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(15)
    }

    // Each chunk is preceded by a character holding the length of the next chunk
    private fun readChunks(blob: String, firstChunkLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var chunkLength = firstChunkLength
      // position starts at -1 and is incremented before each substring. Example with a first
      // length of 13: the chunk is 0..13, the character at 13 gives the next length L, and the
      // next chunk starts at 14.
      var position = -1
      while (true) {
        position++
        target[count++] = decodeChunk(blob.substring(position, position + chunkLength), key)
        position += chunkLength
        if (position >= blob.length) {
          return count
        }
        chunkLength = blob[position].code
      }
    }

    // Each character is XORed with key xor a mask chosen by index modulo 7, so the mask pattern
    // repeats every seven characters. The decoded string is then interned.
    private fun decodeChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 33
          1 -> 87
          2 -> 113
          3 -> 97
          4 -> 108
          5 -> 33
          else -> 118
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    private fun decryptString(first: Int, second: Int, seed: Int): String {
      // Only the low 16 bits of first xor seed xor 0x2efe are used as the table index. The result
      // is decoded once and then served from decryptedStrings.
      val index = (first xor seed xor 0x2efe) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shift = CHAR_KEY_SHIFTS[chars[0].code and 0xff]
        val mixed = second xor seed
        // Two 8-bit starting keys come from the low and high bytes of second xor seed, each minus
        // the table shift and wrapped into 0..255. Example: low byte 10 with shift 20 gives -10,
        // which becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character, its key is rotated right
        // by three bits within a byte and XORed with the decoded character, so every output
        // depends on the characters before it.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
