/*
 * Builds a drop statement for a Greenplum table from its kind keyword, if-exists clause, qualified
 * name and restrict or cascade clause, in that order.
 */
package com.intellij.database.dialects.greenplum.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropTable
import com.intellij.database.dialects.greenplum.model.GPlumTable

class GPlumDropTable(context: ScriptingContext, element: GPlumTable) : DropTable<GPlumTable>(context, element) {
  override fun produceDrop() = newCoding {
    +"drop" + getObjectKindForDDL(element.kind) + ifExists() + fqName() + restrictCascade()
  }
}
