/*
 * Builds a Snowflake CREATE WAREHOUSE statement: a header line, then indented property lines. A
 * size line or comment line is added only when that value is set. Auto suspend and auto resume are
 * written only when they differ from the values this code treats as defaults.
 */
package com.intellij.database.dialects.snowflake.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateProducerBase
import com.intellij.database.dialects.base.generator.producers.ifNotExists
import com.intellij.database.dialects.base.generator.producers.orReplace
import com.intellij.database.dialects.base.generator.sqlString
import com.intellij.database.dialects.snowflake.model.SFlakeWarehouse

class SFlakeCreateWarehouse(context: ScriptingContext, element: SFlakeWarehouse)
  : CreateProducerBase<SFlakeWarehouse>(context, element) {
  override fun produceCreate() {
    newCoding {
      +"create" + orReplace() + "warehouse" + ifNotExists(true) + name(nameScr())
      indenting {
        withNewLines(true) {
          element.size?.also {
            +"warehouse_size =" + it.sqlString
          }
          // Only positive values other than 600 are written. For example, 300 gives "auto_suspend
          // = 300", while 0 or 600 write nothing.
          element.autoSuspend.takeIf { it > 0 && it != 600 }?.also {
            +"auto_suspend = $it"
          }
          // Auto resume is written only when it is turned off. When it is on, no line appears.
          if (!element.isAutoResume) {
            +"auto_resume = false"
          }
          element.comment?.also {
            +"comment =" + it.sqlString
          }
        }
      }
    }
  }

  override fun produceComment(exists: Boolean, comment: String?) {}
}
