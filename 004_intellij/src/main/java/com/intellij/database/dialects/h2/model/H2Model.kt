/*
 * H2 model elements. Most add nothing to their base types, while constants keep a value and
 * routines and aggregates keep their Java class.
 */
package com.intellij.database.dialects.h2.model

import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.*
import com.intellij.database.model.meta.BasicMetaId

class H2Schema : BasicSchema()

class H2Constant : BasicElement(ObjectKind.CONSTANT) {
  var value: String? = null
}

class H2Domain : BasicElement(ObjectKind.DOMAIN)

class H2DomainCheck : BasicCheck()

class H2CheckLike : BasicCheck()

class H2Table : BasicLikeTable() {
  override val columns = NamingFamily<H2TableColumn>(this)
}

class H2TableColumn : BasicLikeColumn()

class H2ViewColumn : BasicLikeColumn()

class H2Index : BasicIndex()

class H2Key : BasicKey()

class H2ForeignKey : BasicForeignKey()

class H2Argument : BasicArgument()

class H2Routine : BasicRoutine() {
  override val arguments = NamingFamily<H2Argument>(this)
  var javaClass: String? = null
  var javaMethod: String? = null

  companion object {
    val SOURCE_TEXT = BasicMetaId("sourceText")
    val JAVA_METHOD = BasicMetaId("javaMethod")
  }
}

/**
 * Built with kind AGGREGATE, so CreateRoutine.routineKindName writes `aggregate` for it rather
 * than its routineKind.
 */
class H2Aggregate : BasicRoutine(ObjectKind.AGGREGATE) {
  override val arguments = NamingFamily<H2Argument>(this)
  var javaClass: String? = null
}
