/*
 * Snowflake model elements: databases, users, views, warehouses, tables and routines, with their
 * Snowflake properties. A user's password is held in an SFlakeSecret, so printing it shows a mask.
 * A routine lists its properties as meta fields for alterations to compare.
 */
package com.intellij.database.dialects.snowflake.model

import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.*
import com.intellij.database.model.meta.BasicMetaField
import com.intellij.database.model.meta.BasicMetaId

class SFlakeDatabase : BasicElement(ObjectKind.DATABASE) {
  var isTransientDb: Boolean = false
  var retentionTime: Int = -1
}

/**
 * A secret; its plain text is written only on request.
 */
class SFlakeSecret(private val text: String) {
  /**
   * toString(true) gives the same mask whatever the text; only toString(false) returns the stored
   * text.
   */
  fun toString(masked: Boolean): String = if (masked) "********" else text

  /**
   * Plain toString masks, and so do string templates and concatenation.
   */
  override fun toString(): String = toString(true)
}

class SFlakeUser : BasicElement(ObjectKind.USER) {
  var loginName: String? = null
  var display: String? = null
  var firstName: String? = null
  var lastName: String? = null
  var email: String? = null
  var password: SFlakeSecret? = null
  var isDisabled: Boolean = false
  /**
   * References to other objects are kept by name only.
   */
  var defaultWarehouseRefInfo: BasicReferenceInfo? = null
  var defaultNamespaceRefInfo: BasicReferenceInfo? = null
  var defaultRoleRefInfo: BasicReferenceInfo? = null
}

class SFlakeView : BasicSourceAware(ObjectKind.VIEW) {
  var isSecure: Boolean = false
}

class SFlakeWarehouse : BasicElement(ObjectKind.WAREHOUSE) {
  var size: String? = null
  var autoSuspend: Int = 600
  var isAutoResume: Boolean = true
}

class SFlakeTable : BasicLikeTable() {
  override val columns = NamingFamily<SFlakeTableColumn>(this)
}

class SFlakeTableColumn : BasicLikeColumn()

class SFlakeForeignKey : BasicForeignKey()

class SFlakeArgument : BasicArgument()

class SFlakeRoutine : BasicRoutine() {
  override val arguments = NamingFamily<SFlakeArgument>(this)
  var isCalledOnNull: Boolean = true
  var isImmutable: Boolean = false
  var language: String = "SQL"
  var isSecure: Boolean = false
  var isExecuteAsOwner: Boolean = true

  /**
   * A new list is built on each read. Its five fields pair each id below with the getter of the
   * matching property, e.g. LANGUAGE with language, which defaults to SQL.
   */
  override val metaFields: List<BasicMetaField<SFlakeRoutine>>
    get() = listOf(BasicMetaField(CALLED_ON_NULL) { it.isCalledOnNull }, BasicMetaField(IMMUTABLE) { it.isImmutable },
                   BasicMetaField(LANGUAGE) { it.language }, BasicMetaField(SECURE) { it.isSecure },
                   BasicMetaField(EXECUTE_AS_OWNER) { it.isExecuteAsOwner })

  companion object {
    val CALLED_ON_NULL = BasicMetaId("calledOnNull")
    val IMMUTABLE = BasicMetaId("immutable")
    val LANGUAGE = BasicMetaId("language")
    val SECURE = BasicMetaId("secure")
    val EXECUTE_AS_OWNER = BasicMetaId("executeAsOwner")
  }
}
