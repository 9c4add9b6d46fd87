/*
 * Extension properties on temporal values. For example, a range of 10..14 whose PSI element starts
 * at 8 becomes 2..6, relative to that element.
 */
package com.intellij.sql.dialects.dateTime.psi.values

import com.intellij.openapi.util.TextRange
import com.intellij.psi.util.elementType
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType

inline val SqlTemporalValue<*>.rangeInElement: TextRange get() = range.shiftLeft(psi.textRange.startOffset)

inline val SqlTemporalValue<*>.isConcatenated: Boolean get() = psi.elementType == SqlDtCompositeElementType.CONCATENATED_VALUE
