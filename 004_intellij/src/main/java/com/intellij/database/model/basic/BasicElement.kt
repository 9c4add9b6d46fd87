/*
 * The shared element model. Every element has a kind, a name, an optional comment and a parent,
 * and children are kept in NamingFamily lists that set the parent when a child is added. Abstract
 * bases for schemas, tables, columns, table children, checks, source-aware objects, arguments and
 * routines hold the fields the generic producers read, and dialect models subclass them.
 */
package com.intellij.database.model.basic

import com.intellij.database.model.ObjectKind
import com.intellij.database.model.meta.BasicMetaField
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.types.DasType

/**
 * A model element: a named object in the tree of its parent.
 */
abstract class BasicElement(val kind: ObjectKind) {
  var name: String = ""
  var parent: BasicElement? = null
  var comment: String? = null

  /**
   * The properties an alteration compares.
   */
  open val metaFields: List<BasicMetaField<*>> get() = emptyList()
}

/**
 * The children of one kind, in order; adding a child makes [owner] its parent.
 */
class NamingFamily<E : BasicElement>(private val owner: BasicElement) : ArrayList<E>() {
  override fun add(element: E): Boolean {
    // The parent is set before the element is stored, so likeTable and alterTable(element.parent)
    // see the owner.
    element.parent = owner
    return super.add(element)
  }

  /**
   * Matches the exact name and returns the first match when names repeat, or null when none
   * matches.
   */
  operator fun get(name: String): E? = firstOrNull { it.name == name }

  /**
   * Returns this list itself, not a copy.
   */
  fun jbi(): List<E> = this
}

abstract class BasicSchema(kind: ObjectKind = ObjectKind.SCHEMA) : BasicElement(kind)

abstract class BasicLikeTable(kind: ObjectKind = ObjectKind.TABLE) : BasicElement(kind) {
  abstract val columns: NamingFamily<out BasicLikeColumn>
}

abstract class BasicLikeColumn : BasicElement(ObjectKind.COLUMN) {
  var dasType: DasType? = null
  var isNotNull: Boolean = false
  var defaultExpression: String? = null
}

abstract class BasicTableChild(kind: ObjectKind) : BasicElement(kind) {
  /**
   * Null when there is no parent or the parent is not a table.
   */
  val likeTable: BasicLikeTable? get() = parent as? BasicLikeTable
  var colNames: List<String> = emptyList()
}

abstract class BasicIndex : BasicTableChild(ObjectKind.INDEX) {
  var isUnique: Boolean = false
  var reverseColNames: Set<String> = emptySet()
}

abstract class BasicKey : BasicTableChild(ObjectKind.KEY) {
  var isPrimary: Boolean = false
}

abstract class BasicForeignKey : BasicTableChild(ObjectKind.FOREIGN_KEY) {
  var refTableName: String? = null
  var refColNames: List<String> = emptyList()
}

abstract class BasicCheck : BasicElement(ObjectKind.CHECK) {
  var predicate: String? = null
}

abstract class BasicSourceAware(kind: ObjectKind) : BasicElement(kind) {
  var sourceText: CompositeText? = null
}

abstract class BasicArgument : BasicElement(ObjectKind.NONE) {
  var dasType: DasType? = null
}

enum class RoutineKind { FUNCTION, PROCEDURE }

abstract class BasicRoutine(kind: ObjectKind = ObjectKind.ROUTINE) : BasicSourceAware(kind) {
  var routineKind: RoutineKind = RoutineKind.FUNCTION
  abstract val arguments: NamingFamily<out BasicArgument>
}

/**
 * A reference to another object by name, e.g. a user's default warehouse.
 */
class BasicReferenceInfo(val name: String)
