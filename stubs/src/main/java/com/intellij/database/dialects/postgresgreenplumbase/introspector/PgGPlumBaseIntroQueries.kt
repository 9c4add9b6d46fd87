// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgresgreenplumbase.introspector

import com.intellij.database.dialects.postgresbase.introspector.PgBaseIntroQueries
import com.intellij.database.remote.jdba.sql.Scriptum
import com.intellij.database.remote.jdba.sql.SqlQuery

open class PgGPlumBaseIntroQueries(scriptum: Scriptum) : PgBaseIntroQueries(scriptum) {
  val retrieveSequences: SqlQuery<List<OneSequence>> = scriptum.query("retrieveSequences")

  class OneRole {
    @JvmField var is_replication: Boolean = false
    @JvmField var bypass_rls: Boolean = false
  }

  class OneSequence

  class OneTrigger {
    @JvmField var is_deferrable: Boolean = false
    @JvmField var is_init_deferred: Boolean = false
    @JvmField var columns: String? = null
    @JvmField var is_constraint: Boolean = false
    @JvmField var old_table_name: String? = null
    @JvmField var new_table_name: String? = null
    @JvmField var source_code: String? = null
  }

  class OneIndex {
    @JvmField var ancestors: String? = null
    @JvmField var nulls_not_distinct: Boolean = false
  }
}
