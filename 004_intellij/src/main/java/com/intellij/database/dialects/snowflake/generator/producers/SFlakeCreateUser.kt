/*
 * Builds a Snowflake CREATE USER statement from a user model element. A header with the optional
 * OR REPLACE and IF NOT EXISTS parts comes first, then one indented line per property. Each
 * property is checked for null and skipped when absent, so the statement lists only what the model
 * holds. The comment is written as one of these properties, and produceComment emits nothing.
 */
package com.intellij.database.dialects.snowflake.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateProducerBase
import com.intellij.database.dialects.base.generator.producers.ifNotExists
import com.intellij.database.dialects.base.generator.producers.orReplace
import com.intellij.database.dialects.base.generator.sqlString
import com.intellij.database.dialects.snowflake.model.SFlakeUser

class SFlakeCreateUser(context: ScriptingContext, element: SFlakeUser)
  : CreateProducerBase<SFlakeUser>(context, element) {
  override fun produceCreate() {
    newCoding {
      +"create" + orReplace() + "user" + ifNotExists(true) + name(fqName())
      indenting {
        withNewLines(true) {
          element.loginName?.also {
            +"login_name = ${it.sqlString}"
          }
          element.display?.also {
            +"display_name = ${it.sqlString}"
          }
          element.firstName?.also {
            +"first_name = ${it.sqlString}"
          }
          element.lastName?.also {
            +"last_name = ${it.sqlString}"
          }
          element.email?.also {
            +"email = ${it.sqlString}"
          }
          // The password is converted with toString(false) before being quoted like the other
          // string values.
          element.password?.also {
            +"password = ${it.toString(false).sqlString}"
          }
          // only an enabled flag is written, the default is "not disabled"
          element.isDisabled.takeIf { it == true }?.also {
            +"disabled = $it"
          }
          // Warehouse, namespace and role are references, so they are written through name() as
          // identifiers rather than as quoted string literals.
          element.defaultWarehouseRefInfo?.also {
            +"default_warehouse = " + name(it)
          }
          element.defaultNamespaceRefInfo?.also {
            +"default_namespace = " + name(it)
          }
          element.defaultRoleRefInfo?.also {
            +"default_role = " + name(it)
          }
          element.comment?.also {
            +"comment = ${it.sqlString}"
          }
        }
      }
    }
  }

  override fun produceComment(exists: Boolean, comment: String?) {}
}
