/*
 * Shows a settings page whose real content lives on a remote backend, inside a thin client's
 * settings dialog. createComponent returns a loading panel and registers a ConfigurableModel in
 * the remote settings session. requestContent and requestTopComponent then put an empty
 * ConfigurableComponent or TopComponentModel into that model, and once the remote side fills it
 * they swap in the rendered views. isModified, apply and reset are forwarded as signals on the
 * model. Every binding hangs off one nested lifetime that disposeUIResources terminates, and
 * createComponent must run before either request method, which otherwise throws
 * IllegalStateException.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

/**
 * Settings page described by configurableInfo; it also implements the top-component,
 * project-provider and marker interfaces so the settings editor handles it like a local page.
 */
internal open class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) : HierarchicalConfigurable, Weighted, Configurable.TopComponentProvider,
    Configurable.VariableProjectAppLevel,
    ConfigurableProjectProvider, ConfigurableMarkerProvider, Configurable.NoScroll, Configurable.NoMargin, SearchableConfigurable,
    RemoteConfigurableMarker {

  /**
   * Nested under the settings manager's lifetime, so ending either one ends every advise,
   * disposable and map entry bound to mySwingComponentLifetime.
   */
  private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  private val mySwingComponentLifetime: Lifetime get() = mySwingComponentLifetimeDefinition.lifetime
  /**
   * Null until createComponent runs; while it is null, isModified returns false and apply does
   * nothing.
   */
  private var myConfigurableModel: ConfigurableModel? = null
  private var myLoadingPanel: JBLoadingPanel? = null

  /**
   * The remote view now shown inside myLoadingPanel; it is null while the spinner is showing.
   */
  private var myLoadingPanelContent: JComponent? = null
  /**
   * Kept current by an ancestor listener; while true, disposeContentComponentIfPossible leaves the
   * content in place.
   */
  private var isLoadingPanelVisible: Boolean = false
  private var myTopComponent: JComponent? = null

  /**
   * Built on first access only when the remote configurable provides a top component; otherwise
   * the value is null and getCenterComponent throws.
   */
  private val myTopComponentPanel = lazy { if (isAvailable()) JPanel(BorderLayout()) else null }
  private var isTopComponentPanelVisible: Boolean = false

  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  /**
   * Prevents subscribing to the remote controller twice; it is cleared when the lifetime ends and
   * when the top component is dropped, so a later model can be linked again.
   */
  private var isRemoteTopComponentControllerLinked: Boolean = false

  /**
   * When set, these replace the ids from configurableInfo in getId and getParentId, but the remote
   * model is still keyed by configurableInfo.id.
   */
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null

  // components held in this cache are not disposed
  private val directTransferComponentsCache =
    ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(project)

  /**
   * Only stored and returned for the editor's marker provider; this class never reads it itself.
   */
  private var markerText: String? = null

  init {
    // Because cache entries are not disposed, termination removes both views from the transfer
    // cache and clears the controller link flag.
    mySwingComponentLifetime.onTermination {
      LOG.trace(decryptString(-737474859, 737471943, -737459585) + id)
      myLoadingPanelContent?.let {
        directTransferComponentsCache.remove(it)
      }
      myTopComponent?.let {
        directTransferComponentsCache.remove(it)
      }
      isRemoteTopComponentControllerLinked = false
    }
  }


  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  override fun getId(): String = overriddenId ?: configurableInfo.id

  override fun createComponent(): JComponent? {
    // Called before any remote model is created, so protocol traffic for this page can be pumped
    // under the current modality.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()
    // The panel's disposable is nested in the component lifetime, so disposeUIResources disposes
    // it too; it keeps spinning until setLoadedContent runs.
    myLoadingPanel =
      JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable()).also { loadingPanel ->
        loadingPanel.name = decryptString(-378118377, 378114176, -378135626)
        loadingPanel.startLoading()
        loadingPanel.addAncestorListener(object : AncestorListenerAdapter() {
          override fun ancestorAdded(event: AncestorEvent?) {
            isLoadingPanelVisible = true
          }

          override fun ancestorRemoved(event: AncestorEvent?) {
            isLoadingPanelVisible = false
          }
        })
        // Only pages that provide a top component have a panel, so its visibility is tracked only
        // in that case.
        if (isAvailable()) {
          myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
            override fun ancestorAdded(event: AncestorEvent?) {
              isTopComponentPanelVisible = true
            }

            override fun ancestorRemoved(event: AncestorEvent?) {
              isTopComponentPanelVisible = false
            }
          })
        }
      }
    // Each change of the remote isModified flag asks the settings editor, through
    // ExternalUpdateRequest, to query this page again.
    val configurableModel = ConfigurableModel(configurableInfo.id).also { configurableModel ->
      configurableModel.isModified
        .advise(mySwingComponentLifetime) {
          ApplicationManager.getApplication().messageBus
            .syncPublisher(ExternalUpdateRequest.TOPIC)
            .requestUpdate(this)
        }
    }
    myConfigurableModel = configurableModel
    // Registered under the lifetime, so the entry leaves configurablesModels when the lifetime
    // ends; the key is configurableInfo.id, never an overridden id.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)
    return myLoadingPanel!!
  }

  /**
   * Does nothing while a ConfigurableComponent is already set. Only the first content value is
   * rendered: BeControl content becomes its view, empty content becomes createDefaultContent, and
   * any other type fails with error.
   */
  internal fun requestContent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.contentComponent.value != null) return
    configurableModel.contentComponent.value = ConfigurableComponent()
      .also {
        it.content
          .adviseOnce(mySwingComponentLifetime) { contentModel ->
            val view =
              when (contentModel) {
                is BeControlConfigurableComponentContent ->
                  contentModel.beControl.getView(mySwingComponentLifetime)

                is EmptyConfigurableComponentContent ->
                  createDefaultContent()

                else ->
                  error(decryptString(1006416057, -1006406377, 1006433292) + contentModel.javaClass)
              }
            LOG.trace(decryptString(1006416058, 1006426195, 1006433292) + id)
            // The view goes to the front of the shared cache with
            // disposeContentComponentIfPossible as its callback, which declines to drop content
            // that is still cached or visible.
            directTransferComponentsCache.putAsFirst(view) { disposeContentComponentIfPossible() }
            setLoadedContent(myLoadingPanel ?: throw IllegalStateException(), view)
          }
      }
  }

  /**
   * Same pattern as requestContent for the top component. The controller model arrives separately
   * and is linked only once getCenterComponent has also supplied the local controller.
   */
  internal fun requestTopComponent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.topComponentModel.value != null) return

    configurableModel.topComponentModel.value = TopComponentModel()
      .also { topComponentModel ->
        topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) { topComponentBeControl ->
          val topComponentView = topComponentBeControl.getView(mySwingComponentLifetime).also { myTopComponent = it }
          LOG.trace(decryptString(63283584, 63307144, 63300912) + id)
          directTransferComponentsCache.putAsFirst(topComponentView) { disposeTopComponentIfPossible() }
          // Throws when isAvailable is false, since the panel is never built then.
          val topComponentPanel = myTopComponentPanel.value
                                  ?: throw IllegalStateException(decryptString(63283585, 63280008, 63300912))
          topComponentPanel.add(topComponentView, decryptString(63283613, 63285832, 63300912))
          topComponentPanel.revalidate()
        }
        topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) { topComponentControllerModel ->
          remoteTopComponentControllerModel = topComponentControllerModel
          tryToLinkRemoteTopComponentController()
        }
      }
  }

  /**
   * Stops the spinner before adding the view so the view replaces the loading indicator; the view
   * is remembered so it can be removed later.
   */
  private fun setLoadedContent(loadingPanel: JBLoadingPanel, component: JComponent) {
    loadingPanel.stopLoading()
    myLoadingPanelContent = component
    loadingPanel.add(component, decryptString(-449646983, -449644883, -449664293))
    component.revalidate()
  }

  /**
   * Inverse of setLoadedContent: removes the view and restarts the spinner, so the page can take
   * another requestContent.
   */
  private fun removeLoadedContent(loadingPanel: JBLoadingPanel) {
    myLoadingPanelContent?.let { myLoadingPanel?.contentPanel?.remove(it) }
    myLoadingPanelContent = null
    loadingPanel.startLoading()
  }

  /**
   * Used when the remote side sends empty content. A page with no children shows a centred label
   * at 800x600; otherwise it shows a header and one link per ConfigurableChild, wrapped in a
   * scroll pane with no horizontal scrollbar.
   */
  private fun createDefaultContent(): JComponent {
    val panel = BorderLayoutPanel().apply { border = JBUI.Borders.empty(11, 16, 16, 16) }
    val children = configurableInfo.children

    if (children.isNullOrEmpty()) {
      val label = JLabel(IdeBundle.message(decryptString(1210279943, -1210255186, 1210264740)), SwingConstants.CENTER)
      panel.add(decryptString(1210279945, 1210278876, 1210264740), label)
      panel.preferredSize = JBUI.size(800, 600)
    } else {
      panel.addToTop(JLabel(configurableInfo.description ?: configurableInfo.displayName))
      val childPanel = JPanel()
      childPanel.layout = BoxLayout(childPanel, BoxLayout.Y_AXIS)
      childPanel.add(Box.createVerticalStrut(10))
      panel.add(childPanel, decryptString(1210279945, 1210278876, 1210264740))

      for (config in children) {
        // Children of any other type are skipped.
        val child = config as? ConfigurableChild ?: continue
        // The target is looked up at click time rather than when the link is built; an unknown id
        // only logs a warning.
        val action = ActionListener {
          val configurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
            .getConfigurableFromId(project, child.id)
          if (configurable == null) {
            LOG.warn(decryptString(-2074454980, -2074452796, -2074472305) + child.id +
                     decryptString(-2074454989, 2074467097, -2074472305))
          } else {
            // Navigation goes through the enclosing SettingsEditor; with no such ancestor the
            // click does nothing.
            ComponentUtil.getParentOfType(SettingsEditor::class.java, panel)
              ?.select(configurable)
          }
        }
        val link = ActionLink(child.displayName, action)
        link.border = JBUI.Borders.empty(1, 17, 3, 1)
        childPanel.add(link)
      }
      val scrollPane = ScrollPaneFactory.createScrollPane(panel, true)
      scrollPane.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
      return scrollPane
    }
    return panel
  }

  /**
   * Fires a check request and then reads the current flag, so the answer may reflect an earlier
   * check if the remote reply has not arrived yet.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false
  }

  override fun apply() {
    myConfigurableModel?.apply?.fire(Unit)
  }

  /**
   * Sends no reset while the remote content has not arrived, so a page that was never shown is not
   * reset remotely.
   */
  override fun reset() {
    // check if content is not loaded yet
    val contentLoaded =
      myConfigurableModel?.contentComponent?.value?.content?.valueOrNull != null
    if (!contentLoaded) {
      return
    }
    myConfigurableModel?.reset?.fire(Unit)
  }

  /**
   * Ending the lifetime runs the init cleanup, removes the model from the session map and disposes
   * the loading panel; the fields themselves keep their values.
   */
  override fun disposeUIResources() {
    mySwingComponentLifetimeDefinition.terminate()
  }

  override fun getDisplayName(): @NlsContexts.ConfigurableName String = configurableInfo.displayName

  override fun getParentId(): String? = overriddenParentId ?: configurableInfo.parentId

  /**
   * A null child leaves this configurable as it is; otherwise both are wrapped in
   * ThinClientCompositeConfigurableWrapper.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable =
    if (configurable != null) ThinClientCompositeConfigurableWrapper(this, configurable) else this

  /**
   * Here availability means the remote configurable provides a top component, which also decides
   * whether myTopComponentPanel exists.
   */
  override fun isAvailable(): Boolean = configurableInfo.isTopComponentProvider

  /**
   * The editor supplies its controller here; linking happens now if the remote controller model
   * has already arrived, or later when it does.
   */
  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  /**
   * Needs both the local controller and the remote model, so whichever arrives second performs the
   * link. The flag is set before subscribing, so the same pair is never subscribed twice.
   */
  private fun tryToLinkRemoteTopComponentController() {
    val localTopComponentController = localTopComponentController ?: return
    val remoteTopComponentControllerModel = remoteTopComponentControllerModel ?: return
    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true

    // Each remote property is advised for the lifetime, so the local controller follows the left
    // component, progress and project display until disposal; a null control clears the left
    // component.
    remoteTopComponentControllerModel.topLeftComponent.advise(mySwingComponentLifetime) { topLeftComponentBeControl ->
      localTopComponentController.setLeftComponent(topLeftComponentBeControl?.getView(mySwingComponentLifetime))
    }

    remoteTopComponentControllerModel.showProgress.advise(mySwingComponentLifetime) { showProgress ->
      localTopComponentController.showProgress(showProgress)
    }

    remoteTopComponentControllerModel.showProject.advise(mySwingComponentLifetime) { showProject ->
      localTopComponentController.showProject(showProject)
    }
  }

  /**
   * Drops the content only when it is neither cached nor displayed. Clearing contentComponent lets
   * a later requestContent create a fresh ConfigurableComponent.
   */
  internal fun disposeContentComponentIfPossible() {
    val myLoadingPanelContent = myLoadingPanelContent ?: return
    if (directTransferComponentsCache.contains(myLoadingPanelContent)) return
    if (isLoadingPanelVisible) return
    LOG.trace(decryptString(-1932806263, -1932820328, -1932791007) + id)
    myLoadingPanel?.let { removeLoadedContent(it) }
    this.myLoadingPanelContent = null
    myConfigurableModel?.contentComponent?.value = null
  }

  /**
   * Same rules for the top component; clearing the link flag lets the controller of the next
   * TopComponentModel be linked.
   */
  internal fun disposeTopComponentIfPossible() {
    val myTopComponent = myTopComponent ?: return
    if (directTransferComponentsCache.contains(myTopComponent)) return
    if (isTopComponentPanelVisible) return
    LOG.trace(decryptString(-1741020683, 1741010858, -1741003428) + id)
    this.myTopComponent?.let { myTopComponentPanel.value?.remove(it) }
    this.myTopComponent = null
    myConfigurableModel?.topComponentModel?.value = null

    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight(): Int = configurableInfo.weight
  /**
   * The page is project level exactly when the remote info carries a project id, which getProject
   * resolves through toProject.
   */
  override fun isProjectLevel(): Boolean = configurableInfo.projectId != null
  override fun getProject(): Project? = configurableInfo.projectId?.toProject()
  override fun getMarkerText(): String? = markerText
  override fun setMarkerText(text: String?) {
    markerText = text
  }

  companion object {
    // per-position mask applied to the packed string segments
    private val SEGMENT_MASK = intArrayOf(66, 4, 126, 48, 68, 109, 126)

    // substitution table indexed by the first char of an encrypted constant
    private val KEY_TABLE = intArrayOf(
      118, 161, 153, 165, 99, 7, 77, 159, 128, 188,
      229, 122, 0, 97, 232, 37, 244, 228, 81, 104,
      51, 85, 212, 135, 32, 103, 30, 63, 52, 90,
      92, 177, 171, 123, 166, 69, 17, 138, 201, 106,
      101, 98, 109, 168, 139, 197, 155, 19, 26, 214,
      39, 68, 43, 162, 91, 41, 187, 172, 110, 227,
      10, 20, 182, 129, 222, 225, 108, 242, 144, 218,
      44, 146, 6, 27, 79, 145, 40, 29, 33, 58,
      60, 240, 59, 198, 53, 233, 14, 9, 89, 132,
      170, 167, 186, 25, 245, 105, 137, 243, 136, 239,
      255, 236, 8, 219, 216, 80, 65, 66, 250, 173,
      64, 157, 117, 74, 16, 235, 246, 184, 158, 54,
      76, 207, 93, 190, 111, 185, 28, 107, 49, 249,
      180, 189, 96, 35, 252, 102, 72, 67, 18, 56,
      31, 254, 210, 75, 87, 148, 203, 133, 206, 131,
      94, 147, 194, 23, 226, 48, 199, 150, 22, 154,
      152, 12, 211, 223, 24, 57, 3, 126, 42, 121,
      213, 221, 156, 140, 86, 62, 205, 1, 248, 73,
      241, 193, 46, 200, 251, 100, 247, 230, 114, 149,
      181, 142, 253, 179, 175, 178, 61, 38, 143, 176,
      21, 113, 13, 191, 124, 238, 84, 50, 183, 11,
      208, 130, 174, 78, 169, 134, 192, 217, 231, 120,
      195, 196, 204, 209, 234, 70, 215, 164, 95, 83,
      36, 88, 45, 34, 151, 2, 5, 55, 220, 115,
      47, 127, 15, 112, 125, 163, 160, 4, 119, 82,
      237, 71, 116, 202, 224, 141,
    )

    /**
     * Filled once when the companion initialises; decryptString reads entries from it by slot
     * index.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * One cached result per slot of encryptedStrings, so each slot is worked out only once.
     */
    private val decryptedStrings = arrayOfNulls<String>(26)
    private val LOG = logger<ThinClientRemoteConfigurable>()

    /**
     * Two segments are unpacked into one 26-slot array; each call returns the next free index,
     * which becomes the start index of the following call.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(26)
      var count = unpackSegment("", 15, 79, strings, 0)
      count = unpackSegment("", 8, 56, strings, count)
      return strings
    }

    // entries follow each other; after an entry comes the length char of the next one
    private fun unpackSegment(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // An entry is length chars; the char right after it holds the next entry's length. offset
      // starts at -1 so the first increment lands on 0, and later increments skip the length char.
      // The loop stops once that position reaches the end of packed.
      var count = start
      var length = firstLength
      var offset = -1
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (index in chars.indices) {
          // Each char is XORed with key XOR SEGMENT_MASK[index % 7]; for example, at index 8 the
          // mask is 4, so with key 79 the char is XORed with 79 xor 4 = 75.
          chars[index] = (chars[index].code xor (key xor SEGMENT_MASK[index % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return count
        length = packed[offset].code
      }
    }

    private fun decryptString(slotKey: Int, streamKey: Int, callKey: Int): String {
      // The slot is slotKey xor callKey xor 0x44a4, kept to 16 bits; results are cached per slot,
      // so repeated calls skip the work.
      val slot = (slotKey xor callKey xor 0x44a4) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The low 8 bits of the first char pick a shift from KEY_TABLE, and that shift is subtracted
      // from both starting keys.
      val shift = KEY_TABLE[chars[0].code and 0xff]
      val mixed = streamKey xor callKey
      // Even positions start from the low byte of streamKey xor callKey, odd positions from the
      // next byte, each minus the shift and wrapped into 0..255; for example, a low byte of 10
      // with a shift of 30 gives 10 - 30 + 256 = 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // After each char the key rotates right by 3 within 8 bits and is XORed with the char
          // just produced, so each output depends on every earlier char of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      // Interned and stored in the slot, so later calls for the same slot return this same
      // instance.
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }
  }

}
