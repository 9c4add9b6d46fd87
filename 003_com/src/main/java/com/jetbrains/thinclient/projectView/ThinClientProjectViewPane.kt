/*
 * Provides a project view pane for a thin client whose tree, id, title, weight, icon, popup
 * actions and drag-and-drop switch all come from a ThinClientProjectViewPaneBinding.
 * ThinClientTreeModel supplies nodes, and an AsyncTreeModel wraps it for the Swing tree that
 * createComponent builds lazily and publishes through treeProperty. Selection runs as TreeVisitor
 * searches that return promises. Selecting by element falls back to the select-in target when a
 * file is known. Refreshes either invalidate the whole model or re-render paths already loaded. A
 * companion string table supplies the tree name suffix, the popup place and the registry key.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.getApplication
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

/**
 * The inherited myTree stays null until createComponent runs, so the methods that touch it must
 * come after that call or check for null.
 */
@Suppress("UnstableApiUsage")
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) :
  AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {

  /**
   * The same model instance backs the async tree and receives the refresh and invalidate calls
   * below.
   */
  val model = ThinClientTreeModel(binding)
  val selectInTarget = ThinClientProjectViewSelectInTarget(this)

  /**
   * Holds the tree while the pane is alive: it is set at the end of tree setup and set back to
   * null in dispose, so subscribers see both events.
   */
  val treeProperty = Property<JTree?>(null)

  private val myAsyncTreeModel = AsyncTreeModel(model, true, this)
  private var myPanel: JComponent? = null

  override fun getId(): String {
    return binding.model.id
  }

  override fun getWeight(): Int {
    return binding.model.weight
  }

  override fun getTitle(): String {
    return binding.model.name
  }

  override fun getIcon(): Icon {
    // Uses the platform project tool window icon when the model sends no icon.
    return binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject
  }

  /**
   * Every view option here returns false, so the pane opts out of each of these project view
   * settings.
   */
  override fun supportsManualOrder() = false
  override fun supportsAbbreviatePackageNames() = false
  override fun supportsCompactDirectories() = false
  override fun supportsFlattenModules() = false
  override fun supportsHideEmptyMiddlePackages() = false
  override fun supportsShowExcludedFiles() = false
  override fun supportsShowLibraryContents() = false
  override fun supportsShowModules() = false
  override fun supportsFoldersAlwaysOnTop() = false
  override fun supportsSortByType() = false
  override fun supportsSortByTime() = false

  /**
   * The tree is built only on the first call; later calls reuse it and only re-apply the UI to the
   * existing scroll pane.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      // The tree name is the pane id followed by a suffix resolved from the companion string
      // table.
      myTree.name = this.getId() + decodeString(-872664060 - 14627, -872664060 - 35012, 107091587249670L.toInt())
      myTree.setRootVisible(false)
      myTree.setShowsRootHandles(true)

      TreeUtil.installActions(myTree)
      ToolTipManager.sharedInstance().registerComponent(myTree)
      val tree = myTree
      // navigates to the selected node on double click
      object : DoubleClickListener() {
        override fun onDoubleClick(event: MouseEvent): Boolean {
          // Reads the last user object of the selection path and returns false when it is missing
          // or cannot navigate, so the double click is not reported as handled.
          val node = TreeUtil.getLastUserObject(AbstractTreeNode::class.java, tree.selectionPath) ?: return false
          if (!node.canNavigate()) return false
          node.navigate(true)
          return true
        }
      }.installOn(myTree)

      // Runs after the tree exists, because both shortcuts are registered on getTree().
      initTreeHandlers()

      enableDnD()

      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)

      treeProperty.set(myTree)

      myTree.addMouseListener(object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent?) {
        }

        override fun mouseClicked(e: MouseEvent?) {
        }

        override fun mouseReleased(e: MouseEvent?) {
        }

        override fun mouseEntered(e: MouseEvent?) {
        }

        override fun mouseExited(e: MouseEvent?) {
        }
      }
      )

      // The menu comes from the model's action group, and the place string is resolved from the
      // string table.
      PopupHandler.installPopupMenu(getTree(), binding.model.popupActionGroup,
                                    decodeString(-872664060 - 14622, 872664060 + 39750, 107091587249670L.toInt()))
    }

    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    else {
      // On repeat calls this re-applies the current look and feel to the existing panel and its
      // tree.
      SwingUtilities.updateComponentTreeUI(myPanel);
    }
    return myPanel!!
  }


  override fun dispose() {
    // Clears the published tree before the base class disposes the pane.
    treeProperty.set(null)
    super.dispose()
  }

  private fun initTreeHandlers() {
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        // Escape clears the cut marker and rebuilds the tree from the root; update enables the
        // action only while the marker has entries.
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, this.getTree())

    val enterHandler = object : DumbAwareAction() {
      override fun actionPerformed(e: AnActionEvent) {
        // SELECTED_ITEM is set by uiDataSnapshot only when exactly one node is selected, so Enter
        // does nothing for a multiple selection.
        val node = e.getData(PlatformCoreDataKeys.SELECTED_ITEM) as? AbstractTreeNode<*> ?: return
        if (node.canNavigate()) node.navigate(true)
      }
    }
    enterHandler.registerCustomShortcutSet(CommonShortcuts.ENTER, this.getTree())
  }


  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)

    // One provider object serves delete, copy, cut and paste.
    sink.set(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.COPY_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.CUT_PROVIDER, ThinClientCopyPasteProvider)
    sink.set(PlatformDataKeys.PASTE_PROVIDER, ThinClientCopyPasteProvider)

    val nodes = getSelectedNodes()
    val virtualFiles = getSelectedVirtualFiles()
    // For example, two selected nodes give a null SELECTED_ITEM while SELECTED_ITEMS still holds
    // both.
    sink.set(PlatformCoreDataKeys.SELECTED_ITEM, nodes.singleOrNull())
    sink.set(PlatformCoreDataKeys.SELECTED_ITEMS, nodes)
    sink.set(CommonDataKeys.VIRTUAL_FILE, virtualFiles.singleOrNull())
    // An empty file array is published as null rather than as an empty array.
    sink.set(CommonDataKeys.VIRTUAL_FILE_ARRAY, if (virtualFiles.isEmpty()) null else virtualFiles)
  }


  override fun enableDnD() {
    // Drag and drop is skipped in headless mode, when the model disables it, or when the registry
    // flag is off; source and target both attach to myTree, so this must run after the tree is
    // created.
    if (getApplication().isHeadlessEnvironment) return

    if (!binding.model.dndEnabled) return

    if (Registry.`is`(decodeString(-364505670 - 12913, -364505670 - 16502, 129356189544355L.toInt()))) {
      val target = ThinClientDnDTarget(this)
      val source = ThinClientDnDSource(this)
      val manager = DnDManager.getInstance()
      manager.registerSource(source, myTree)
      manager.registerTarget(target, myTree)
    }
  }

  override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
    return selectInTarget
  }

  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  fun updateFromRoot(): ActionCallback {
    // Before the component exists this returns REJECTED; otherwise it saves the expanded paths,
    // invalidates the model and then restores those paths.
    if (myTree == null) return ActionCallback.REJECTED
    saveExpandedPaths()
    model.invalidate()

    restoreExpandedPaths()

    return ActionCallback.DONE
  }


  /**
   * updates the presentation, but keeps the paths the same
   */
  fun updatePresentationsFromRoot() {
    if (myTree == null) return
    // Walks only the paths already loaded (allowLoading is false), then refreshes them without
    // structural changes, so the set of paths stays the same.
    model.runOrInvokeLater {
      val allPaths = mutableListOf<TreePath>()
      val result = myAsyncTreeModel.accept(TreeVisitor { path: TreePath ->
        allPaths.add(path)
        TreeVisitor.Action.CONTINUE
      }, false)


      result.onSuccess { Unit ->
        model.refresh(allPaths, false)
      }
    }
  }

  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    model.runOrInvokeLater {
      // The visitor's result is the path it stops at; a null result means nothing matched, and no
      // refresh is made.
      val result = myAsyncTreeModel.accept(visitor, allowLoading)
      result.onSuccess { nodePath ->
        if (nodePath != null) {
          model.refresh(listOf(nodePath), structure)
        }
      }
    }
  }


  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    this.selectCB(element, file, requestFocus)
  }

  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val cb = ActionCallback()
    // Only a ThinClientProjectViewNode with a non-null id leads to a tree search; any other
    // element yields a cancelled promise.
    val promise: Promise<TreePath?> = when (element) {
      is ThinClientProjectViewNode -> element.id?.let { select(it, requestFocus) } ?: Promises.cancelledPromise()
      else -> Promises.cancelledPromise()
    }

    // The callback is done whenever the search succeeds, even when it resolves to a null path.
    promise.onSuccess {
      cb.setDone()
    }.onError {
      // On failure, a known file is handed to the select-in target and the callback takes its
      // outcome; without a file the callback is rejected.
      if (file != null) {
        selectInTarget.selectIn(myProject, file, requestFocus)
          .onSuccess {
            cb.setDone()
          }.onError {
            cb.setRejected()
          }
      }
      else {
        cb.setRejected()
      }
    }
    return cb
  }

  fun select(id: Int, requestFocus: Boolean): Promise<TreePath?> {
    // The visitor is given the binding model and the node id to search for.
    return select(ThinClientTreeVisitor(binding.model, id), requestFocus)
  }

  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath?> {
    // promiseMakeVisible expands the tree as it searches; the path is selected, and focus is
    // requested, only when one is found, and the same promise is returned.
    return TreeUtil.promiseMakeVisible(getTree(), visitor).onSuccess { path ->
      if (path != null) {
        val tree = getTree()
        TreeUtil.selectPath(tree, path)
        if (requestFocus) tree.requestFocus()
      }
    }
  }

  private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
    return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
  }

  private fun getSelectedVirtualFiles(): Array<VirtualFile> {
    // Nodes that are not ThinClientProjectViewNode, or that have no virtual file, are dropped from
    // the result.
    return getSelectedNodes().mapNotNull {
      (it as? ThinClientProjectViewNode)?.virtualFile
    }.toTypedArray()
  }

  private companion object {
    /**
     * unpack cycles these values by character position modulo 7.
     */
    private val PACK_KEYS = intArrayOf(77, 37, 58, 104, 72, 39, 46)

    /**
     * The table has 256 entries, so any low byte of a first character indexes it.
     */
    private val CHAR_KEYS = intArrayOf(
      52, 46, 133, 8, 248, 243, 251, 182, 122, 186,
      156, 59, 23, 57, 219, 48, 44, 70, 41, 39,
      68, 102, 249, 72, 253, 152, 120, 91, 7, 244,
      238, 33, 76, 196, 65, 254, 13, 236, 83, 119,
      135, 209, 121, 160, 62, 107, 0, 77, 203, 211,
      34, 231, 67, 47, 147, 69, 115, 198, 42, 31,
      217, 126, 103, 98, 174, 19, 178, 181, 168, 245,
      35, 175, 85, 116, 71, 118, 113, 141, 117, 169,
      193, 233, 128, 139, 63, 224, 173, 108, 131, 24,
      138, 187, 60, 82, 242, 130, 225, 89, 5, 200,
      167, 38, 179, 110, 49, 148, 124, 54, 151, 51,
      180, 21, 129, 205, 105, 206, 58, 80, 101, 36,
      37, 192, 97, 114, 74, 99, 165, 73, 154, 32,
      90, 197, 194, 104, 208, 153, 155, 218, 50, 221,
      235, 241, 210, 214, 207, 195, 250, 202, 143, 93,
      190, 232, 123, 66, 227, 25, 92, 191, 230, 204,
      79, 95, 142, 134, 176, 26, 78, 10, 247, 16,
      109, 18, 53, 27, 75, 28, 159, 14, 29, 30,
      226, 55, 84, 45, 106, 183, 146, 3, 246, 15,
      213, 88, 17, 163, 201, 136, 157, 43, 40, 81,
      100, 6, 149, 11, 172, 234, 1, 216, 4, 220,
      125, 212, 140, 161, 255, 185, 222, 87, 132, 188,
      127, 56, 150, 164, 237, 166, 189, 112, 94, 177,
      223, 228, 96, 162, 199, 144, 2, 20, 145, 239,
      9, 61, 111, 137, 12, 171, 240, 22, 170, 215,
      184, 229, 158, 64, 86, 252
    )

    /**
     * Both arrays have 23 slots: unpack fills the encoded one in order, and decodeString caches
     * its results in the other.
     */
    private val encodedStrings = arrayOfNulls<String>(23)
    private val decodedStrings = arrayOfNulls<String>(23)

    init {
      val next = unpack("", 7, 17, 0)
      unpack("", 4, 81, next)
    }

    // Splits a packed blob into length-prefixed chunks and stores them from the given slot on
    private fun unpack(blob: String, firstChunkLength: Int, key: Int, start: Int): Int {
      var index = start
      var chunkLength = firstChunkLength
      var offset = 0
      while (true) {
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor PACK_KEYS[j % 7])).toChar()
        }
        encodedStrings[index++] = String(chars).intern()
        offset += chunkLength
        if (offset >= blob.length) return index
        // Each later chunk starts with one character whose code is that chunk's length, and that
        // character is skipped before the chunk is read.
        chunkLength = blob[offset].code
        offset++
      }
    }

    // Resolves and caches an entry of the packed string table
    fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index, seed and a constant combined by xor; it has to land
      // in 0..22, or the array access throws.
      val slot = (index xor seed xor 0xffffcce4.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = CHAR_KEYS[chars[0].code and 0xff]
      val mixed = key xor seed
      // Negative keys wrap into a byte: for example, a low byte of 10 with a shift of 20 gives
      // -10, which becomes 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The next even key is the current key rotated right by 3 within a byte, xored with the
          // decoded character, so each character depends on the one decoded before it at the same
          // parity and decoding must run in order.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // The result is cached, so later calls for the same slot return it without decoding again.
      decodedStrings[slot] = result
      return result
    }
  }

}
