/*
 * Writes ALTER scripts from an alteration's before and after elements. The base keeps both states
 * and writes a comment change; view columns alter only their comment; routines either drop and
 * recreate, or write separate rename, definition, per-field and comment statements. AlterFlags
 * holds boolean switches by id that choose the recreate path, and an unset flag reads as false.
 */
package com.intellij.database.dialects.base.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.base.generator.SUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.model.ElementAlteration
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.model.basic.BasicLikeColumn
import com.intellij.database.model.basic.BasicRoutine
import com.intellij.database.model.meta.BasicMetaField
import com.intellij.database.model.meta.BasicMetaId
import com.intellij.database.script.generator.ScriptLocus
import com.intellij.database.script.generator.ScriptingTask
import com.intellij.database.script.generator.ScriptingCapabilities.VersionedCapability

/**
 * Changes an element from its state [element] to [to].
 */
abstract class AlterProducerBase<E : BasicElement>(context: ScriptingContext, alteration: ElementAlteration<out E>) :
  ElementProducer<E>(context, alteration.from) {
  /**
   * The producer's element is the old state, so fqName, nameScr and quote without an argument
   * refer to the existing object, while to is the target.
   */
  val to: E = alteration.to

  open fun canAlterComment(): VersionedCapability<Boolean> = SUPPORTED

  open fun produceAlterComment() {}

  protected fun alterComment() {
    // A comment statement is written only when the comments differ and the dialect supports it for
    // the task's version.
    if (element.comment != to.comment && canAlterComment().supported()) statement { produceAlterComment() }
  }
}

open class AlterViewColumn<E : BasicLikeColumn>(context: ScriptingContext, alteration: ElementAlteration<out E>) :
  AlterProducerBase<E>(context, alteration) {
  override fun produce() = alterComment()
}

val RECREATE_FLAG_ID: BasicMetaId = BasicMetaId("recreate")

/**
 * Flags the alteration raises, by id.
 */
class AlterFlags {
  private val flags = mutableMapOf<BasicMetaId, Boolean>()

  fun add(id: BasicMetaId, value: Boolean) {
    // A later add for the same id overwrites the earlier value.
    flags[id] = value
  }

  operator fun get(id: BasicMetaId): Boolean = flags[id] ?: false
}

/**
 * Alters a routine: recreates it when flagged, else renames it, rewrites its definition, alters the
 * changed fields and the comment, each as a statement.
 */
abstract class AlterRoutine<E : BasicRoutine>(context: ScriptingContext, alteration: ElementAlteration<out E>) :
  AlterProducerBase<E>(context, alteration) {
  val flags = AlterFlags()

  override fun produce() {
    if (flags[RECREATE_FLAG_ID]) {
      // The drop uses the old name and argument types, since that is the object that exists; the
      // create then writes the target as its own statement with the replace flag off.
      statement { newCoding { +"drop" + getType(element) + ifExists() + fqFromName(); appendSig(element, false) } }
      statement { produceCreateOrReplace(false) }
      return
    }
    if (element.name != to.name) statement { produceRename() }
    if (checkAlterDefinition()) statement { produceAlterDefinition() }
    // produced keeps one field id from giving two statements when to's metadata lists it twice,
    // and produceFlag may add ids it has covered itself so that later fields with those ids are
    // skipped.
    val produced = mutableSetOf<BasicMetaId>()
    @Suppress("UNCHECKED_CAST")
    for (f in to.metaFields as List<BasicMetaField<E>>) {
      // Only true passes, so a field for which computeAlterField returns null or false is skipped.
      if (f.id !in produced && computeAlterField(f) == true) {
        statement { produceFlag(f.id, produced) }
        produced += f.id
      }
    }
    alterComment()
  }

  /**
   * True when the field changed and is altered on its own; null keeps it out of the per-field
   * alteration.
   */
  open fun computeAlterField(f: BasicMetaField<E>): Boolean? = f.get(element) != f.get(to)

  open fun produceFlag(id: BasicMetaId, produced: MutableSet<BasicMetaId>) {}

  open fun checkAlterDefinition(): Boolean = element.sourceText?.text != to.sourceText?.text

  open fun checkAlterSignature(): Boolean =
    element.arguments.map { script(it.dasType) } != to.arguments.map { script(it.dasType) }

  open fun produceAlterDefinition() = produceCreateOrReplace(true)

  /**
   * Writes the target's create statement through the dialect's producer, with or without
   * "or replace".
   */
  open fun produceCreateOrReplace(flag: Boolean) {
    val task = context.task
    // Copies the task keeping version, existence checks and cascade but setting the replace flag,
    // in an ALONE context that shares the builder.
    context.at(ScriptLocus.ALONE, ScriptingTask(task.version, task.existenceChecks, flag, task.cascade))
      .produceCreate(to, ScriptLocus.ALONE)
  }

  open fun produceRename() = newCoding {
    +"alter" + getType(element) + fqFromName() + "rename to" + toNameScr()
  }

  fun fqFromName(): String = fqName(element)

  fun fqToName(): String = fqName(to)

  fun toNameScr(): String? = quote(to)

  fun getType(e: E): String = e.routineKind.name.lowercase()
}
