/*
 * Generates an H2 create constant statement from the constant's qualified name and stored value,
 * and writes its comment with the kind word "constant".
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateProducerBase
import com.intellij.database.dialects.base.generator.producers.commentStatement
import com.intellij.database.dialects.h2.model.H2Constant

internal class H2CreateConstant(context: ScriptingContext, element: H2Constant) : CreateProducerBase<H2Constant>(context, element) {
  override fun produceCreate() {
    // element.value is appended as it is, with no quoting here, so it has to be text that H2
    // accepts as the constant's value.
    newCoding {
      +"create constant" + fqName() + "value" + element.value
    }
  }

  override fun produceComment(exists: Boolean, comment: String?) {
    commentStatement("constant", comment)
  }
}
