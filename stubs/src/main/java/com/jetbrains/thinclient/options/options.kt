// Stand-in for the thin client's remote settings: the settings manager, its cache of components handed over directly, and the group helper (no remote page is known here).
package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.project.Project
import javax.swing.JComponent

interface RemoteConfigurableMarker

class ThinClientRemoteSettingsManager : Disposable {
  private val caches = HashMap<Project?, DirectTransferComponentsCache>()

  fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache = caches.getOrPut(project) { DirectTransferComponentsCache() }

  override fun dispose() {
  }

  companion object {
    private val instances = java.util.WeakHashMap<ClientAppSession, ThinClientRemoteSettingsManager>()

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager =
      synchronized(instances) { instances.getOrPut(session) { ThinClientRemoteSettingsManager() } }
  }
}

/** Components kept, each with what to do when it is dropped (nothing is dropped here). */
class DirectTransferComponentsCache {
  private val entries = LinkedHashMap<JComponent, () -> Unit>()

  fun putAsFirst(component: JComponent, onRemove: () -> Unit) {
    entries[component] = onRemove
  }

  fun remove(component: JComponent) {
    entries.remove(component)
  }

  operator fun contains(component: JComponent): Boolean = component in entries
}

class ThinClientRemoteSettingsConfigurationGroupsHelper {
  fun getConfigurableFromId(project: Project?, id: String): Configurable? = null

  companion object {
    private val instance = ThinClientRemoteSettingsConfigurationGroupsHelper()

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper = instance
  }
}

/** A remote page with a local child page under it. */
class ThinClientCompositeConfigurableWrapper(private val remote: HierarchicalConfigurable, private val child: Configurable) :
  HierarchicalConfigurable by remote
