// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.introspector

import com.intellij.database.dialects.postgresgreenplumbase.introspector.PgGPlumBaseIntroQueries
import com.intellij.database.remote.jdba.sql.Scriptum
import com.intellij.database.remote.jdba.sql.SqlQuery

/** The PostgreSQL catalog queries and the rows they give. */
class PgIntroQueries(scriptum: Scriptum) : PgGPlumBaseIntroQueries(scriptum) {
  val retrieveEventTriggers: SqlQuery<List<OneEventTrigger>> = scriptum.query("retrieveEventTriggers")
  val retrieveExistentEventTriggers: SqlQuery<List<Long>> = scriptum.query("retrieveExistentEventTriggers")
  val retrieveSecurityPolices: SqlQuery<List<OneSecurityPolicy>> = scriptum.query("retrieveSecurityPolices")
  val retrieveExistentSecurityPolices: SqlQuery<List<Long>> = scriptum.query("retrieveExistentSecurityPolices")
  val retrieveSequences10: SqlQuery<List<OneSequence>> = scriptum.query("retrieveSequences10")

  class OneEventTrigger {
    @JvmField var id: Long = 0
    @JvmField var name: String = ""
    @JvmField var state_number: Long = 0
    @JvmField var tags: List<String>? = null
    @JvmField var event: String? = null
    @JvmField var routine_id: Long = 0
    @JvmField var is_disabled: Boolean = false
  }

  class OneSecurityPolicy {
    @JvmField var table_id: Long = 0
    @JvmField var id: Long = 0
    @JvmField var policyname: String = ""
    @JvmField var state_number: Long = 0
    @JvmField var permissive: Boolean = true
    @JvmField var roles: List<Long>? = null
    @JvmField var cmd: String? = null
    @JvmField var qual: String? = null
    @JvmField var with_check: String? = null
  }
}
