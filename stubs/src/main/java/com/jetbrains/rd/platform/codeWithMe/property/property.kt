// Stand-in for the remote-development connection layer: the connection states a guarded property holds, and a property read as a flow.
package com.jetbrains.rd.platform.codeWithMe.property

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

sealed class CallCounter

data object ClosedState : CallCounter()
data object ConnectedState : CallCounter()
data object ClosedValue : CallCounter()
data object ErrorValue : CallCounter()
data object ActiveValue : CallCounter()

/** The source's values, while collected. */
class FlowAdapter<T>(source: ISource<T>) : Flow<T> by callbackFlow({
  val definition = LifetimeDefinition()
  source.advise(definition) { trySend(it) }
  awaitClose { definition.terminate() }
})
