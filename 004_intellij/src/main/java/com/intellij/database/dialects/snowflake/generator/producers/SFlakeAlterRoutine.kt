/*
 * Builds the Snowflake ALTER statements for a routine by overriding the hooks of the base
 * AlterRoutine producer. At construction the recreate flag is set when the signature check finds a
 * change in language, routine kind or anything the base class checks. Changes to called-on-null
 * behaviour or immutability count as definition changes, and those are emitted as a
 * create-or-replace of the routine. The secure and execute-as flags are routed to their own ALTER
 * statements. Each public or private producer wraps a body builder in newCoding, which receives
 * the coding adapter.
 */
package com.intellij.database.dialects.snowflake.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.ScriptingContext.NewCodingAdapter
import com.intellij.database.dialects.base.generator.sqlString
import com.intellij.database.dialects.base.generator.producers.AlterRoutine
import com.intellij.database.dialects.base.generator.producers.RECREATE_FLAG_ID
import com.intellij.database.dialects.snowflake.model.SFlakeRoutine
import com.intellij.database.model.ElementAlteration
import com.intellij.database.model.meta.BasicMetaField
import com.intellij.database.model.meta.BasicMetaId

class SFlakeAlterRoutine(context: ScriptingContext, elements: ElementAlteration<out SFlakeRoutine>) : AlterRoutine<SFlakeRoutine>(context, elements) {
  init {
    // a changed signature cannot be altered in place, the routine has to be recreated
    flags.add(RECREATE_FLAG_ID, checkAlterSignature())
  }

  /**
   * These three fields answer null instead of the base decision, because their changes are already
   * caught by checkAlterDefinition (called-on-null, immutable) or checkAlterSignature (language).
   */
  override fun computeAlterField(f: BasicMetaField<SFlakeRoutine>): Boolean? = when (f.id) {
    SFlakeRoutine.CALLED_ON_NULL,
    SFlakeRoutine.IMMUTABLE,
    SFlakeRoutine.LANGUAGE -> null
    else -> super.computeAlterField(f)
  }

  /**
   * The SECURE and EXECUTE_AS_OWNER ids each get a dedicated statement, and the produced set is
   * not touched for them; every other id goes to the base class.
   */
  override fun produceFlag(id: BasicMetaId, produced: MutableSet<BasicMetaId>) = when (id) {
    SFlakeRoutine.SECURE -> produceAlterSecure()
    SFlakeRoutine.EXECUTE_AS_OWNER -> produceAlterExecuteAs()
    else -> super.produceFlag(id, produced)
  }

  override fun checkAlterDefinition(): Boolean = element.isCalledOnNull != to.isCalledOnNull ||
                                                 element.isImmutable != to.isImmutable ||
                                                 super.checkAlterDefinition()

  override fun checkAlterSignature(): Boolean = element.language != to.language ||
                                                element.routineKind != to.routineKind ||
                                                super.checkAlterSignature()

  /**
   * A changed definition replaces the whole routine instead of altering parts of it.
   */
  override fun produceAlterDefinition() = produceCreateOrReplace(true)

  override fun produceRename() = newCoding { produceRenameBody(this) }

  override fun produceAlterComment() = newCoding { produceAlterCommentBody(this) }

  private fun produceAlterSecure() = newCoding { produceAlterSecureBody(this) }

  private fun produceAlterExecuteAs() = newCoding { produceAlterExecuteAsBody(this) }

  /**
   * The old qualified name is paired with the old element's signature, giving for example "alter
   * <type> if exists <old name>(<sig>) rename to <new name>".
   */
  private fun produceRenameBody(coding: NewCodingAdapter) = with(coding) {
  +"alter" +
  getType(element) +
  ifExists() +
  name(fqFromName()) - { sig(this@SFlakeAlterRoutine, element) } +
  "rename to" +
  name(toNameScr())
  }

  /**
   * The routine is addressed by its target name but with the old element's signature.
   */
  private fun produceAlterCommentBody(coding: NewCodingAdapter) = with(coding) {
  +"alter" +
  getType(element) +
  ifExists() +
  name(fqToName()) - { sig(this@SFlakeAlterRoutine, element) }
  when {
    // A null target comment clears it with "unset comment"; otherwise the comment is written as a
    // quoted SQL string literal.
    to.comment == null -> this + "unset comment"
    else -> this + "set comment = ${to.comment?.sqlString}"
  }
  }

  /**
   * Unlike rename and comment, this uses the target routine's signature, so "set secure" or "unset
   * secure" follows to.isSecure.
   */
  private fun produceAlterSecureBody(coding: NewCodingAdapter) = with(coding) {
    +"alter" +
    getType(element) +
    ifExists() +
    name(fqToName()) - { sig(this@SFlakeAlterRoutine, to) } +
    (if (to.isSecure) "set" else "unset") +
    "secure"
  }

  /**
   * Ends in "execute as owner" when to.isExecuteAsOwner is true, else "execute as caller".
   */
  private fun produceAlterExecuteAsBody(coding: NewCodingAdapter) = with(coding) {
  +"alter" +
  getType(element) +
  ifExists() +
  name(fqToName()) - { sig(this@SFlakeAlterRoutine, to) } +
  "execute as" +
  (if (to.isExecuteAsOwner) "owner" else "caller")
  }
}
