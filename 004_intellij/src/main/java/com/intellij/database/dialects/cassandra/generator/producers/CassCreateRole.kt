/*
 * Writes role creation for Cassandra, choosing between the older create user form and the create
 * role form based on the target version. Superuser and login flags go into the statement in the
 * form each syntax accepts.
 */
package com.intellij.database.dialects.cassandra.generator.producers

import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateProducerBase
import com.intellij.database.dialects.base.generator.producers.ifNotExists
import com.intellij.database.dialects.cassandra.model.CassRole
import com.intellij.database.script.generator.ScriptingCapabilities

class CassCreateRole(context: ScriptingContext, element: CassRole) : CreateProducerBase<CassRole>(context, element) {
  override fun canComment(): ScriptingCapabilities.VersionedCapability<Boolean> = UNSUPPORTED
  override fun produceCreate() {
    newCoding {
      // For example, version 2.1 takes the create user form, while 2.2 or anything that coarsely
      // equals 0.0 takes the create role form.
      if (task.version.less(2, 2) && !task.version.eqCoarse(0, 0)) {
        +"create user" + ifNotExists() + fqName()

        // The create user form has no login flag, so isCanLogin is ignored here.
        if (element.isSuperRole) +"superuser"
      }
      else {
        +"create role" + ifNotExists() + fqName()
        newLine()
        // Each option is added only when its flag is set.
        cassOptions {
          if (element.isSuperRole) option("superuser = true")
          if (element.isCanLogin) option("login = true")
        }
      }
    }
  }
}
