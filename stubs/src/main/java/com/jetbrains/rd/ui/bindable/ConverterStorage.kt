// Stand-in for the remote-development platform: a client's store of components by the id of the model they were converted to.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap

class ConverterStorage private constructor() {
  private val components = ConcurrentHashMap<Int, Any>()
  private val ids = ConcurrentHashMap<Any, Int>()

  fun tryGetComponentByDataId(id: Int): Any? = components[id]

  fun storeComponent(component: Any, model: Any, lifetime: Lifetime) {
    val id = System.identityHashCode(model)
    components[id] = component
    ids[component] = id
    lifetime.onTermination {
      components.remove(id)
      ids.remove(component)
    }
  }

  companion object {
    private val storages = ConcurrentHashMap<ClientAppSession, ConverterStorage>()

    fun getInstance(session: ClientAppSession): ConverterStorage = storages.computeIfAbsent(session) { ConverterStorage() }

    fun getComponentId(component: Component?, session: ClientAppSession): Int? = component?.let { getInstance(session).ids[it] }
  }
}
