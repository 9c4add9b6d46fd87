/*
 * A PSI file for the date/time language that hands evaluation to its first temporal element child,
 * or returns null when it has none. Its resolve scope is always the empty scope, and forced scopes
 * are ignored.
 */
package com.intellij.sql.dialects.dateTime.psi.impl

import com.intellij.extapi.psi.PsiFileBase
import com.intellij.psi.FileViewProvider
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.sql.dialects.dateTime.SqlDtFileType
import com.intellij.sql.dialects.dateTime.SqlDtLanguage
import com.intellij.sql.dialects.dateTime.psi.SqlDtFile

open class SqlDtFileImpl(viewProvider: FileViewProvider) : PsiFileBase(viewProvider, SqlDtLanguage), SqlDtFile {
  override fun getFileType() = SqlDtFileType

  override fun forceResolveScope(scope: GlobalSearchScope?) {}
  override fun getForcedResolveScope() = GlobalSearchScope.EMPTY_SCOPE

  override fun evaluate() = findChildByClass(SqlDtTemporalElementImpl::class.java)?.evaluate()
}
