/*
 * Generates H2 create force alias statements for routines in one of two forms, chosen by whether
 * the routine has a Java class. With a class, the alias points to a quoted Java method name;
 * without one, it carries inline source between $$ markers. canCreateWith and isConditional follow
 * the same split so that only the property matching the chosen form counts as creatable.
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.SUPPORTED
import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateRoutine
import com.intellij.database.dialects.base.generator.producers.commentStatement
import com.intellij.database.dialects.base.generator.producers.sourceOrCompact
import com.intellij.database.dialects.h2.model.H2Routine
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.meta.BasicMetaId
import com.intellij.database.script.generator.ScriptingCapabilities
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.text.nullize

internal class H2CreateRoutine(context: ScriptingContext, element: H2Routine) : CreateRoutine<H2Routine>(context, element) {
  override fun produceCreate() {
    newCoding {
      +"create force alias" + fqName()
      // Without a Java class, the else branch emits the body from sourceOrCompact inside $$
      // markers.
      if (element.javaClass != null) {
        // Java-backed alias: refer to the fully qualified method
        val javaClass = element.javaClass
        // A missing method name becomes an empty string so the class and method can still be
        // joined. nullize then turns an empty qualified name into null, so name gets null rather
        // than an empty quoted identifier.
        val javaMethod = element.javaMethod ?: ""
        val methodFqName = StringUtil.getQualifiedName(javaClass, javaMethod).nullize()
        +"for" + name(methodFqName?.let { context.namingService.enquote(it, ObjectKind.METHOD, "\"") })
      }
      else {
        +"as \$\$" - { sourceOrCompact(element) } - "\$\$"
      }
    }
  }

  override fun isConditional(id: BasicMetaId): Boolean {
    // JAVA_METHOD is always treated as conditional. Every other property falls back to the base
    // rule.
    if (id == H2Routine.JAVA_METHOD) {
      return true
    }
    return super.isConditional(id)
  }

  /**
   * The two forms exclude each other: with a Java class only JAVA_METHOD is creatable, and without
   * one only SOURCE_TEXT is.
   */
  override fun canCreateWith(prop: BasicMetaId): ScriptingCapabilities.VersionedCapability<Boolean> = when (prop) {
    H2Routine.SOURCE_TEXT -> if (element.javaClass != null) UNSUPPORTED else SUPPORTED
    H2Routine.JAVA_METHOD -> if (element.javaClass != null) SUPPORTED else UNSUPPORTED
    else                  -> super.canCreateWith(prop)
  }

  /**
   * Routines are created as aliases here, so the comment uses the "alias" kind word.
   */
  override fun produceComment(exists: Boolean, comment: String?) {
    commentStatement("alias", comment)
  }
}
