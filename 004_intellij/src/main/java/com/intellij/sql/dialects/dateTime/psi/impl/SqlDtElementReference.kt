/*
 * A reference that covers the whole text of its element. Resolution goes to the helper that
 * getHelper returns for that element, so a missing helper gives a null target. Renaming or
 * rebinding always throws IncorrectOperationException.
 */
package com.intellij.sql.dialects.dateTime.psi.impl

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.sql.dialects.dateTime.psi.SqlDtReference
import com.intellij.sql.dialects.dateTime.psi.getHelper
import com.intellij.util.IncorrectOperationException

class SqlDtElementReference(private val element: SqlDtReferenceElementImpl) : SqlDtReference {
  override fun getElement() = element

  /**
   * The range runs from offset 0 to the element's text length, so the whole element is the
   * reference text.
   */
  override fun getRangeInElement() = TextRange(0, element.textLength)

  override fun resolve() = getHelper(element)?.resolveReference(this)

  override fun handleElementRename(newElementName: String): PsiElement = throw IncorrectOperationException("Unsupported")
  override fun bindToElement(element: PsiElement): PsiElement = throw IncorrectOperationException("Unsupported")
  override fun getCanonicalText() = element.text
  override fun isReferenceTo(element: PsiElement) = element.manager.areElementsEquivalent(element, resolve())
  override fun isSoft() = false
}
