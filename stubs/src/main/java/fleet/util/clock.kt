// Stand-in for fleet utilities: only the members this program calls.
package fleet.util

import kotlinx.serialization.Serializable
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

@Serializable
class CompressedVectorClock(val clock: Map<Int, Long> = emptyMap())

class VectorClock(private val clock: Map<Int, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock)
}

/** Marks a coroutine whose calls carry no causality data. */
class WithoutCausalityContextElement : AbstractCoroutineContextElement(WithoutCausalityContextElement) {
  companion object : CoroutineContext.Key<WithoutCausalityContextElement>
}
