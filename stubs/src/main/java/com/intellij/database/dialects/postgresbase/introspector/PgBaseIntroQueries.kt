// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgresbase.introspector

import com.intellij.database.remote.jdba.sql.Scriptum

/** The catalog queries of the PostgreSQL-like dialects and the rows they give. */
open class PgBaseIntroQueries(val scriptum: Scriptum) {
  class OneDataType { @JvmField var type_category: Char? = null }

  class OneTable {
    @JvmField var tablespace_id: Long = 0
    @JvmField var am_id: Long = 0
    @JvmField var partition_expression: String? = null
    @JvmField var partition_key: String? = null
    @JvmField var options: String = ""
  }

  class OneColumn {
    @JvmField var identity_kind: Char? = null
    @JvmField var generated: String? = null
  }

  class OneConstraint {
    @JvmField var ref_table_id: Long = 0
    @JvmField var index_id: Long = 0
  }

  class OneRoutine {
    @JvmField var concurrency_kind: Char? = null
    @JvmField var kind: Char = 'f'
    @JvmField var rows: Float = 0f
  }

  class OneFunctionSource { @JvmField var sqlbody_def: String? = null }

  class OneAggregate {
    @JvmField var state_size: Int = 0
    @JvmField var final_extra: Boolean = false
    @JvmField var moving_transition_id: Long = 0
    @JvmField var moving_transition_name: String? = null
    @JvmField var inverse_transition_id: Long = 0
    @JvmField var inverse_transition_name: String? = null
    @JvmField var moving_state_type: Long = 0
    @JvmField var moving_state_size: Int = 0
    @JvmField var moving_final_id: Long = 0
    @JvmField var moving_final_name: String? = null
    @JvmField var moving_final_extra: Boolean = false
    @JvmField var moving_initial_value: String? = null
    @JvmField var combine_function_id: Long = 0
    @JvmField var combine_function_name: String? = null
    @JvmField var serialization_function_id: Long = 0
    @JvmField var serialization_function_name: String? = null
    @JvmField var deserialization_function_id: Long = 0
    @JvmField var deserialization_function_name: String? = null
    @JvmField var concurrency_kind: Char? = null
    @JvmField var ownerName: String? = null
  }
}
