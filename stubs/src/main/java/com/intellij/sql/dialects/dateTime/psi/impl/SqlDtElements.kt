// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.dialects.dateTime.psi.impl

import com.intellij.psi.PsiElement
import com.intellij.sql.dialects.dateTime.psi.values.SqlTemporalValue

/** A part of a literal that refers to something, e.g. a named month. */
open class SqlDtReferenceElementImpl : PsiElement

/** A whole date or time literal; without its parse tree it evaluates to nothing. */
open class SqlDtTemporalElementImpl : PsiElement {
  open fun evaluate(): SqlTemporalValue<*>? = null
}
