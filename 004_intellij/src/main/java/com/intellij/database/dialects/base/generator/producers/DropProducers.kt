/*
 * Builds drop statements: produce() emits one statement through produceDrop(), and only when the
 * dialect can drop the element. The default statement is `drop <kind>`, optional `if exists`, the
 * qualified name and restrictCascade(); tables and indexes use it as is. Foreign keys are dropped
 * through their parent table with `alter table ... drop constraint`.
 */
package com.intellij.database.dialects.base.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.base.generator.SUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.model.basic.BasicForeignKey
import com.intellij.database.model.basic.BasicIndex
import com.intellij.database.model.basic.BasicLikeTable
import com.intellij.database.script.generator.ScriptingCapabilities.VersionedCapability

abstract class DropProducerBase<E : BasicElement>(context: ScriptingContext, element: E) : ElementProducer<E>(context, element) {
  override fun produce() {
    if (canDrop().supported()) statement { produceDrop() }
  }

  open fun produceDrop() = newCoding {
    +"drop" + getObjectKindForDDL(element.kind) + ifExists() + fqName() + restrictCascade()
  }

  open fun canDrop(): VersionedCapability<Boolean> = SUPPORTED
}

open class DropTable<E : BasicLikeTable>(context: ScriptingContext, element: E) : DropProducerBase<E>(context, element)

open class DropIndex<E : BasicIndex>(context: ScriptingContext, element: E) : DropProducerBase<E>(context, element)

open class DropForeignKey<E : BasicForeignKey>(context: ScriptingContext, element: E) : DropProducerBase<E>(context, element) {
  override fun produceDrop() = newCoding {
    // A foreign key is removed as a constraint of its table, so it is named with nameScr rather
    // than a qualified name.
    alterTable(element.parent) + "drop constraint" + nameScr() + restrictCascade()
  }
}
