// Stand-in for the fleet kernel: only the members this program calls.
package fleet.kernel.rebase

import fleet.kernel.DB
import fleet.util.VectorClock

/** The client's clock in the database: none here. */
val DB.clientClock: VectorClock?
  get() = null
