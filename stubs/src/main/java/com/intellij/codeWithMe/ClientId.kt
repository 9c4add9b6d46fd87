// Stand-in for the IDE platform: a client's id; there is one client here, so running "with" an id just runs the action.
package com.intellij.codeWithMe

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  companion object {
    val localId: ClientId = ClientId("Host")

    fun <T> withClientId(clientId: ClientId?, action: () -> T): T = action()

    fun <T> withExplicitClientId(clientId: ClientId?, action: () -> T): T = action()
  }
}

/** Carries a client id in a coroutine context. */
class ClientIdContextElement(val clientId: ClientId) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>
}

fun ClientId.asContextElement(): CoroutineContext.Element = ClientIdContextElement(this)
