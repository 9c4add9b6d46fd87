// Stand-in for the database host: only the members this program calls.
package com.intellij.database.util.common

import java.time.DateTimeException
import java.time.ZoneId

/** The zone of the id; null for an unknown id. */
fun zoneIdOrNull(id: String?): ZoneId? = try {
  id?.let { ZoneId.of(it) }
}
catch (e: DateTimeException) {
  null
}
