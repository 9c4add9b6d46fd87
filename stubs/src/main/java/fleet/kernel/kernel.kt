// Stand-in for the fleet kernel: only the members this program calls; no database is bound here.
package fleet.kernel

import fleet.util.CompressedVectorClock
import kotlin.coroutines.CoroutineContext

/** The database a coroutine reads: nothing is stored in it here. */
class DB

fun db(): DB = DB()

/** The transactor of a coroutine's context. */
interface Transactor : CoroutineContext.Element {
  companion object : CoroutineContext.Key<Transactor>
}

class TimedOutWaitingForClockException(message: String) : Exception(message)

/** Waits until the local database has seen the clock; no database is bound here, so there is nothing to wait for. */
suspend fun CompressedVectorClock.await() {
}
