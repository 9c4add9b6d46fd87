// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.dialects.dateTime.psi.values

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement

/** A date or time a literal stands for, with where it is written. */
interface SqlTemporalValue<T> {
  val value: T
  val range: TextRange
  val psi: PsiElement
}
