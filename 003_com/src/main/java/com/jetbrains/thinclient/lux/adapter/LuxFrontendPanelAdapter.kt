/*
 * Binds a Swing panel to a remote panel model in both directions. Callbacks on the model's size
 * limits, cursor, local components and graphics configuration update the panel. Panel events
 * (showing changes, graphics-configuration property changes, display changes) and the public
 * update methods write size, position, visibility and graphics configuration back into the model.
 * Every value received or sent is also reported to the signal listeners, and painting goes through
 * a renderer that is refreshed when the panel starts showing, becomes visible or gets a new
 * graphics configuration. All subscriptions end with the constructor's lifetime.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.stats.entity.data.EntityStatisticsData
import com.jetbrains.rd.platform.codeWithMe.stats.wire.WireStatsMode
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel.LuxComponentSignalListener
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The lifetime passed here bounds every advise, listener registration and coroutine the adapter
 * creates, so the adapter needs no explicit dispose step.
 */
class LuxFrontendPanelAdapter(private val lifetime: Lifetime,
                              private val panel: LuxFrontendPanel,
                              private val model: LxPanel) {

  private val logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)
  /**
   * Its category is a decoded prefix plus the class name; when it traces, each outgoing model
   * update logs a Throwable, so the call stack that triggered it is recorded.
   */
  private val paranoidLogger = Logger.getInstance(decode(-1650040230 - -16990, 1650040230 - 10477, 102905766402678L.toInt()) + LuxFrontendPanelAdapter::class.java.name)
  /**
   * Looked up on every access instead of being cached in a field.
   */
  private val clientService: LuxClientService get() = LuxClientService.getInstance()
  /**
   * Read both for the queue's initial merging span and on every updateSizeForModel call, where a
   * value of 0 bypasses the queue.
   */
  private val resizingTimespan = Registry.get(decode(-1650040230 - -16992, -1650040230 - -11190, 102905766402678L.toInt()))
  /**
   * Created active, with the registry value as its initial merging span; the registry listener in
   * init keeps that span in step with later changes.
   */
  private val resizingQueue = MergingUpdateQueue(decode(-1650040230 - -16993, -1650040230 - -20862, 102905766402678L.toInt()),
                                                 resizingTimespan.asInteger(),
                                                 true,
                                                 MergingUpdateQueue.ANY_COMPONENT)

  /**
   * Draws the model's graphics into the panel; its listeners and bitmap size are exposed through
   * addRendererListener and getBitmapSizeInBytes.
   */
  private val renderer = LuxRenderer(lifetime, panel, model.graphics)

  /**
   * Listeners are only ever added by callers; nothing in this class removes them.
   */
  private val signalListeners: MutableList<LuxComponentSignalListener> = mutableListOf()

  /**
   * Returns the backing list itself under a read-only type, so listeners added later are visible
   * through the returned reference.
   */
  public fun getSignalListeners(): List<LuxComponentSignalListener> {
    return signalListeners
  }

  /**
   * Used for values arriving from the model, before they are applied to the panel.
   */
  private fun notifyListenersReceived(name: String, payload: Any?) {
    for (signalListener in signalListeners) {
      signalListener.signalReceived(name, payload)
    }
  }

  /**
   * Used for values this adapter writes to the model, always called before the model property is
   * set.
   */
  private fun notifyListenersSent(name: String, payload: Any?) {
    for (signalListener in signalListeners) {
      signalListener.signalSent(name, payload)
    }
  }

  init {
    model.minimumSize.advise(lifetime) { size ->
      val seed = 96260267130133L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decode(1460119800 - 25912, -1460119800 - -15470, seed) + size +
                     decode(1460119800 - 25897, 1460119800 - (-22344).toChar().code, seed) + model.location)
      }
      notifyListenersReceived(decode(1460119800 - 25849, -1460119800 - -12980, seed), size)
      // Converts the model size to an AWT dimension; revalidate makes the parent layout take the
      // new limit into account.
      panel.minimumSize = size.fromLx()
      panel.revalidate()
    }

    model.maximumSize.advise(lifetime) { size ->
      val seed = 60791729608997L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decode(762434190 + (-10945).toChar().code, -762434190 + -(-3472).toChar().code, seed) + size +
                     decode(762434190 + (-10895).toChar().code, 762565260 - (-4580).toChar().code, seed) + model.location)
      }
      notifyListenersReceived(decode(762434190 + (-10946).toChar().code, -762434190 + -(-17550).toChar().code, seed), size)
      panel.maximumSize = size.fromLx()
      panel.revalidate()
    }

    // Unlike the min and max handlers, a preferred size change also repaints and may resize the
    // whole window.
    model.preferredSize.advise(lifetime) { size ->
      val seed = 23740228521365L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decode(1944292380 - 22689, 1944292380 - 5177, seed) + size +
                     decode(1944292380 - 22733, 1944292380 - 7004, seed) + model.location)
      }
      notifyListenersReceived(decode(1944292380 - 22690, 1944292380 - 27730, seed), size)
      panel.preferredSize = size.fromLx()
      panel.revalidate()
      panel.repaint()
      // For window models the enclosing window is packed to the new preferred size, then its
      // bounds are clamped to the screen and assigned back; nothing happens while the panel has no
      // window ancestor.
      if (model is LxWindow) {
        SwingUtilities.windowForComponent(panel)?.let {
          it.pack()
          val bounds = it.bounds
          ScreenUtil.fitToScreen(bounds)
          it.bounds = bounds
        }
      }
    }

    model.cursor.advise(lifetime) {
      val seed = 47789840718896L.toInt()
      notifyListenersReceived(decode(-260436090 - -(-27818).toChar().code, 260436090 - (-10976).toChar().code, seed), it)
      UIUtil.setCursor(panel, it.fromLx())
    }

    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // The nested disposable ends with the lifetime, removing this registry listener at the same
    // time.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
          resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())

    // view calls the handler once per local component with a per-entry lifetime, which ends when
    // that entry leaves the collection or the outer lifetime ends.
    model.localComponents.view(lifetime) { lf, it, lcModel ->
      bindLocalComponent(lf, lcModel)
    }

    panel.addHierarchyListener {
      // Only events whose SHOWING_CHANGED bit is set and that leave the panel showing refresh the
      // renderer; becoming hidden does nothing.
      val shown = (it.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) != 0L
      if (shown && panel.isShowing) {
        updateRenderer()
      }
    }

    // Values that are not a GraphicsConfiguration, including null, are ignored. The local model
    // variable shadows the field, hence the explicit this.model.
    panel.addPropertyChangeListener(decode(-1650040230 - -16986, 1650040230 - 27503, 102905766402678L.toInt())) {
      val newConfig = it.newValue
      if (newConfig is GraphicsConfiguration) {
        val model = newConfig.toModel()
        if (logger.isTraceEnabled) {
          val seed = 28695195552007L.toInt()
          logger.trace(decode(519037200 + (-26921).toChar().code, -519037200 - 21412, seed) + this.model +
                       decode(519037200 + (-26922).toChar().code, -519037200 + -(-28859).toChar().code, seed) + model)
        }
        this.model.graphicsConfiguration.set(model)
      }
    }

    // Display changes may be reported off the EDT, so the work is moved there before reading the
    // panel's current configuration, which is null while the panel is not displayable.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        panel.graphicsConfiguration?.let { newConfig ->
          val model = newConfig.toModel()
          if (logger.isTraceEnabled) {
            val seed = 93892048412058L.toInt()
            logger.trace(decode(-231600690 + -(-5550).toChar().code, 231600690 + (-26321).toChar().code, seed) + this.model +
                         decode(-231600690 + -(-5551).toChar().code, -231600690 + -(-21826).toChar().code, seed) + model)
          }
          this.model.graphicsConfiguration.set(model)
        }
      }
    }

    // Both configuration paths above end here, so every new configuration value refreshes the
    // renderer.
    this.model.graphicsConfiguration.advise(this.lifetime) {
      updateRenderer()
    }
  }

  /**
   * The registration is undone when the given lifetime ends, independent of the adapter's own
   * lifetime.
   */
  fun addRendererListener(lifetime:Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  /**
   * The first binder extension that accepts the model wins. When none accepts, the component is
   * skipped silently, although listeners were already notified of it.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val seed = 121977468003172L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decode(396748890 + (-2741).toChar().code, 396748890 + (-21247).toChar().code, seed) + lcModel::class.simpleName +
                   decode(396748890 + (-2744).toChar().code, 396879960 - (-1275).toChar().code, seed) + model.location)
    }

    notifyListenersReceived(decode(396748890 + (-2743).toChar().code, 396748890 + (-24487).toChar().code, seed), lcModel)
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) }
    if (binder == null)
      return

    val component = binder.bind(lifetime, lcModel, panel)
    // Bounds and visibility are subscribed before the component is added, so initial values can be
    // applied while it still has no parent.
    lcModel.bounds.advise(lifetime) {
      val boundsSeed = 50218417372038L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decode(1659739410 + 10321, -1659739410 - 8471, boundsSeed) + it +
                     decode(1659739410 + 10314, 1659739410 - 5695, boundsSeed) + lcModel.location)
      }
      notifyListenersReceived(decode(1659739410 + 10346, -1659739410 - 11308, boundsSeed) + lcModel.location +
                              decode(1659739410 + 10347, -1659739410 - 16008, boundsSeed), it)
      component.bounds = it.fromLx()
      component.revalidate()
    }

    lcModel.visible.advise(lifetime) {
      val visibleSeed = 113959744100292L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decode(1376759280 + (-1204).toChar().code, -1376890350 - -(-6507).toChar().code, visibleSeed) + it +
                     decode(1376759280 + (-1234).toChar().code, 1376890350 - (-15523).toChar().code, visibleSeed) + lcModel.location)
      }
      notifyListenersReceived(decode(1376759280 + (-1203).toChar().code, -1376890350 - -(-19821).toChar().code, visibleSeed) + lcModel.location +
                              decode(1376759280 + (-1206).toChar().code, 1376759280 + (-4204).toChar().code, visibleSeed), it)
      component.isVisible = it
    }
    // Adds the component only if the entry lifetime is still alive and removes it from the panel
    // when that lifetime ends.
    lifetime.bracketIfAlive({ panel.add(component) }, { panel.remove(component) })
  }

  /**
   * Making the panel visible refreshes the renderer before the model flag is set, so drawing is
   * current when the host sees visibility; hiding leaves the renderer untouched.
   */
  fun setVisible(v: Boolean) {
    val seed = 26418781673935L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decode(437773800 + (-16093).toChar().code, 437904870 - (-5509).toChar().code, seed) + model.visible.valueOrNull +
                   decode(437773800 + (-16094).toChar().code, -437773800 + -(-24088).toChar().code, seed) + v +
                   decode(437773800 + (-16083).toChar().code, 437773800 + (-334).toChar().code, seed) + model.location)
    }
    if(paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    notifyListenersSent(decode(437773800 + (-16084).toChar().code, -437773800 + -(-1886).toChar().code, seed), v)
    if (v) {
      updateRenderer()
    }
    model.visible.set(v)
  }

  /**
   * Reads false while the model has no visibility value yet.
   */
  val isVisible
    get() = model.visible.valueOrDefault(false)


  /**
   * Stays null until enableStatisticsGathering succeeds.
   */
  private var statisticsData: EntityStatisticsData? = null

  fun getStatisticsData() = statisticsData

  fun enableStatisticsGathering() {
    val seed = 53863547261146L.toInt()
    // Throws IllegalArgumentException unless wire statistics exist and run in per-entity mode; the
    // non-null assertion below relies on this check.
    require(clientService.wireStats?.statsMode() == WireStatsMode.PerEntity) { decode(362408550 - 15460, -362408550 - -22670, seed) }
    statisticsData = clientService.wireStats!!.statsForEntity(model.rdid)
  }

  /**
   * Sends the on-screen position of the panel's top-left corner to the model.
   */
  fun updatePositionForModel() {
    val seed = 112460500301850L.toInt()
    // AWT throws IllegalComponentStateException here when the panel is not showing on screen.
    val position = panel.locationOnScreen
    notifyListenersSent(decode(1076608980 - 14609, -1076608980 - -14614, seed), position.toLx())
    if (logger.isTraceEnabled) {
      logger.trace(decode(1076608980 - 14608, 1076608980 - 16078, seed) + model.position.valueOrNull +
                   decode(1076608980 - 14607, 1076608980 - 10844, seed) + position.toLx() +
                   decode(1076608980 - 14612, 1076608980 + 1403, seed) + model.location)
    }
    if(paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    model.position.set(position.toLx())
  }

  /**
   * Sends the panel size to the model. While the model already has a size and a resizing timespan is set,
   * updates are merged through the resizing queue to avoid storming the host with resizing signals.
   */
  fun updateSizeForModel() {
    val size = (panel.size.toLx())
    // An unchanged size sends nothing, not even a visibility change.
    if (size == model.size.valueOrNull)
      return

    // Captured before any visibility change, so the first known size is sent immediately rather
    // than queued.
    val sizeUnknown = model.size.valueOrNull == null
    // When the frontend owns the layout, a new size implies the panel is in use, so it is made
    // visible first.
    if (model.layoutSource == LuxLayoutSource.Frontend) {
      if (!isVisible) {
        setVisible(true)
      }
    }
    // Example: with a 200 ms span, three resizes within that window queue three updates, but
    // merging leaves one, which reads panel.size when it runs and so sends only the latest size.
    if (sizeUnknown || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    }
    else {
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * Each update gets a fresh identity object, so the queue would not merge them by equality;
   * canEat makes any queued ResizeUpdate absorb another.
   */
  private inner class ResizeUpdate : Update(Any()) {
    override fun run() {
      // The queue may run updates off the EDT, so the panel is read on the EDT under any modality,
      // which lets resizes go through even under modal dialogs.
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update): Boolean {
      return update is ResizeUpdate
    }
  }

  private fun doUpdateSizeForModel() {
    val seed = 39103495017190L.toInt()
    // The size is read at call time, not when the update was queued.
    val size = panel.size
    if(size.width <= 1 || size.height <= 1) // skip panels at most one pixel wide or high
      // A skipped size is never stored, so the model size stays unknown and the next
      // updateSizeForModel call sends immediately again.
      return

    notifyListenersSent(decode(2112717330 + (-5591).toChar().code, 2112717330 + (-27068).toChar().code, seed), size.toLx())
    if (logger.isTraceEnabled) {
      logger.trace(decode(2112717330 + (-5598).toChar().code, 2112717330 + (-14217).toChar().code, seed) + model.size.valueOrNull +
                   decode(2112717330 + (-5593).toChar().code, 2112717330 + (-654).toChar().code, seed) + size.toLx() +
                   decode(2112717330 + (-5590).toChar().code, 2112717330 + (-21087).toChar().code, seed) + model.location)
    }
    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    model.size.set(size.toLx())
  }

  fun updateRenderer() {
    renderer.updateRenderer()
  }

  fun paintComponent(g: Graphics) {
    // The cast fails with ClassCastException for a Graphics that is not a Graphics2D.
    renderer.draw(g as Graphics2D)
  }

  protected fun launchOnEDT(runnable: () -> Unit): Job {
    // The coroutine runs in the lifetime's scope, so it is cancelled with the adapter's lifetime;
    // ModalityState.any lets it run while modal dialogs are open.
    return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) { runnable() }
  }

  /**
   * Asks the host to repaint the panel and runs [repaintFinishCb] once the repaint has finished.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val seed = 69743951051882L.toInt()
    notifyListenersSent(decode(-2022934380 - -(-30169).toChar().code, -2022934380 - -(-12052).toChar().code, seed), null)
    if (logger.isTraceEnabled) {
      logger.trace(decode(-2022934380 - -(-30168).toChar().code, 2022934380 - (-9410).toChar().code, seed) + model.location)
    }
    if(paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }
    // The handler runs only when the host call succeeds, so the callback is not invoked on failure
    // or cancellation.
    model.requestRepaint.startAndAdviseSuccess(Unit) {
      val finishSeed = 61565293932798L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decode(1232713350 + 6011, 1232713350 - 11254, finishSeed) + model.location)
      }
      repaintFinishCb?.let { callback ->
        if (Registry.`is`(decode(1232713350 + 6012, -1232713350 - -284, finishSeed))) {
          SwingUtilities.invokeLater {
            callback()
          }
        } else {
          callback()
        }
      }
    }
  }

  /**
   * Delegates to the renderer, which owns the backing bitmap.
   */
  internal fun getBitmapSizeInBytes(): Long {
    return renderer.bitmapSizeInBytes
  }

  override fun toString(): String {
    val seed = 42245341717970L.toInt()
    // Combines the class name, a decoded separator and the panel's id.
    return this::class.simpleName + decode(43384170 + 23963, -43384170 - 21212, seed) + panel.luxId + ""
  }

  /**
   * encodedStrings is filled once at class initialization; decodedStrings caches each slot's
   * result when decode first reads it, so each constant is decoded at most once.
   */
  private companion object {
    private val encodedStrings = arrayOfNulls<String>(55)
    private val decodedStrings = arrayOfNulls<String>(55)

    init {
      val count = unpackStrings("", 8, 23, 0)
      // The second call starts at the slot count returned by the first, so both blobs fill
      // consecutive slots of the same table.
      unpackStrings("", 29, 45, count)
    }

    // Splits a blob of length-prefixed chunks into encoded string constants, starting at table slot [start].
    private fun unpackStrings(blob: String, firstLength: Int, mask: Int, start: Int): Int {
      var index = start
      var position = 0
      var length = firstLength
      // The first chunk's length is a parameter. After each chunk, the next blob character gives
      // the following chunk's length; for example, with firstLength 8, characters 0 to 7 form slot
      // start and character 8 gives the next length.
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Each character is XORed with the mask combined with a key that cycles by position
          // modulo 7.
          chars[j] = (chars[j].code xor (mask xor blobKey(j % 7))).toChar()
        }
        encodedStrings[index++] = String(chars).intern()
        position += length
        // Stops when the position reaches the blob's end and returns the next free slot index.
        if (position >= blob.length)
          return index
        length = blob[position].code
        position++
      }
    }

    /**
     * Positions 0 to 5 have their own values; position 6, the only other input from j % 7, takes
     * the default.
     */
    private fun blobKey(position: Int): Int = when (position) {
      0 -> 5
      1 -> 115
      2 -> 79
      3 -> 1
      4 -> 13
      5 -> 118
      else -> 75
    }

    // Decodes a string constant; the table slot comes from [index] and [seed], the stream keys from [key] and [seed].
    private fun decode(index: Int, key: Int, seed: Int): String {
      // Only the low 16 bits are kept, and the result must fall within the 55-slot tables, or the
      // array access throws.
      val slot = (index xor seed xor 0x7eca) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first character's low byte goes through the substitution table to give a shift that
      // lowers both starting keys.
      val shift = substitution(chars[0].code and 0xff)
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      // Wraps the key back into 0..255; for example, a low byte of 16 and a shift of 32 give -16,
      // stored as 240.
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key comes from the second byte of key xor seed, while the even key comes from the
      // low byte.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character, so every output depends on the
      // earlier ones of the same parity; for example, key 1 rotates to 32 before that XOR.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Stored so that later calls for the same slot return the cached string without decoding
      // again.
      decodedStrings[slot] = result
      return result
    }

    /**
     * Maps each byte value to another byte value, with 255 handled by the default branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 222; 1 -> 206; 2 -> 115; 3 -> 69; 4 -> 91; 5 -> 32; 6 -> 82; 7 -> 204
      8 -> 24; 9 -> 246; 10 -> 12; 11 -> 172; 12 -> 167; 13 -> 62; 14 -> 229; 15 -> 71
      16 -> 4; 17 -> 180; 18 -> 139; 19 -> 83; 20 -> 73; 21 -> 137; 22 -> 76; 23 -> 29
      24 -> 103; 25 -> 140; 26 -> 46; 27 -> 171; 28 -> 203; 29 -> 47; 30 -> 86; 31 -> 169
      32 -> 99; 33 -> 27; 34 -> 205; 35 -> 245; 36 -> 170; 37 -> 218; 38 -> 67; 39 -> 176
      40 -> 177; 41 -> 226; 42 -> 90; 43 -> 254; 44 -> 239; 45 -> 214; 46 -> 123; 47 -> 109
      48 -> 119; 49 -> 10; 50 -> 135; 51 -> 112; 52 -> 129; 53 -> 28; 54 -> 78; 55 -> 216
      56 -> 253; 57 -> 145; 58 -> 243; 59 -> 64; 60 -> 75; 61 -> 70; 62 -> 211; 63 -> 181
      64 -> 193; 65 -> 37; 66 -> 110; 67 -> 72; 68 -> 55; 69 -> 111; 70 -> 23; 71 -> 48
      72 -> 227; 73 -> 225; 74 -> 189; 75 -> 219; 76 -> 161; 77 -> 74; 78 -> 35; 79 -> 56
      80 -> 141; 81 -> 21; 82 -> 9; 83 -> 242; 84 -> 117; 85 -> 50; 86 -> 179; 87 -> 36
      88 -> 154; 89 -> 51; 90 -> 40; 91 -> 138; 92 -> 26; 93 -> 162; 94 -> 5; 95 -> 15
      96 -> 17; 97 -> 182; 98 -> 88; 99 -> 108; 100 -> 20; 101 -> 250; 102 -> 13; 103 -> 144
      104 -> 106; 105 -> 185; 106 -> 89; 107 -> 92; 108 -> 122; 109 -> 146; 110 -> 43; 111 -> 104
      112 -> 134; 113 -> 54; 114 -> 93; 115 -> 208; 116 -> 195; 117 -> 174; 118 -> 96; 119 -> 234
      120 -> 188; 121 -> 80; 122 -> 52; 123 -> 38; 124 -> 142; 125 -> 45; 126 -> 251; 127 -> 248
      128 -> 128; 129 -> 66; 130 -> 81; 131 -> 25; 132 -> 121; 133 -> 41; 134 -> 232; 135 -> 31
      136 -> 100; 137 -> 1; 138 -> 200; 139 -> 49; 140 -> 19; 141 -> 202; 142 -> 244; 143 -> 184
      144 -> 209; 145 -> 173; 146 -> 14; 147 -> 207; 148 -> 133; 149 -> 247; 150 -> 228; 151 -> 237
      152 -> 210; 153 -> 131; 154 -> 196; 155 -> 157; 156 -> 238; 157 -> 136; 158 -> 198; 159 -> 235
      160 -> 156; 161 -> 160; 162 -> 60; 163 -> 249; 164 -> 175; 165 -> 255; 166 -> 231; 167 -> 39
      168 -> 155; 169 -> 33; 170 -> 126; 171 -> 16; 172 -> 59; 173 -> 166; 174 -> 147; 175 -> 120
      176 -> 192; 177 -> 168; 178 -> 98; 179 -> 6; 180 -> 77; 181 -> 252; 182 -> 63; 183 -> 194
      184 -> 57; 185 -> 241; 186 -> 190; 187 -> 3; 188 -> 68; 189 -> 85; 190 -> 164; 191 -> 125
      192 -> 0; 193 -> 42; 194 -> 186; 195 -> 94; 196 -> 118; 197 -> 116; 198 -> 159; 199 -> 223
      200 -> 8; 201 -> 149; 202 -> 213; 203 -> 65; 204 -> 132; 205 -> 143; 206 -> 187; 207 -> 97
      208 -> 151; 209 -> 105; 210 -> 7; 211 -> 61; 212 -> 84; 213 -> 230; 214 -> 221; 215 -> 58
      216 -> 217; 217 -> 153; 218 -> 11; 219 -> 2; 220 -> 197; 221 -> 44; 222 -> 30; 223 -> 130
      224 -> 34; 225 -> 152; 226 -> 114; 227 -> 102; 228 -> 240; 229 -> 18; 230 -> 95; 231 -> 220
      232 -> 107; 233 -> 158; 234 -> 191; 235 -> 113; 236 -> 215; 237 -> 22; 238 -> 178; 239 -> 127
      240 -> 163; 241 -> 233; 242 -> 212; 243 -> 124; 244 -> 53; 245 -> 224; 246 -> 79; 247 -> 150
      248 -> 236; 249 -> 199; 250 -> 87; 251 -> 165; 252 -> 148; 253 -> 183; 254 -> 201
      else -> 101
    }
  }
}
