// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.dialects.dateTime

import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.psi.tree.IElementType
import javax.swing.Icon

/** The language of date and time literals inside SQL. */
object SqlDtLanguage : Language("SqlDateTime")

object SqlDtFileType : LanguageFileType(SqlDtLanguage) {
  override fun getName(): String = "SqlDateTime"
  override fun getDescription(): String = "SQL date and time literal"
  override fun getDefaultExtension(): String = ""
  override fun getIcon(): Icon? = null
}

object SqlDtToken {
  @JvmField val WHITE_SPACE = IElementType("WHITE_SPACE", SqlDtLanguage)
  @JvmField val SIGNIFICANT_WHITE_SPACE = IElementType("SIGNIFICANT_WHITE_SPACE", SqlDtLanguage)
  @JvmField val NUMBER = IElementType("NUMBER", SqlDtLanguage)
  @JvmField val MINUS = IElementType("MINUS", SqlDtLanguage)
  @JvmField val COLON = IElementType("COLON", SqlDtLanguage)
  @JvmField val DOT = IElementType("DOT", SqlDtLanguage)
}
