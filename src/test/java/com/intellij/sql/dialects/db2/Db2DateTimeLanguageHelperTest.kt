/*
 * Checks that the DB2 date-time helper's parser asks for hours, minutes and seconds in a TIME
 * literal, but only hours and minutes when the literal's parent node is an ODBC time escape. The
 * helper comes from the loaded host. A fake literal's parent reports a chosen element type. The
 * grammar then runs against a recording ParseContext that accepts everything and lists each
 * element it enters.
 */
package com.intellij.sql.dialects.db2

import com.intellij.ide.plugins.HostLoader
import com.intellij.lang.ASTNode
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.tree.IElementType
import com.intellij.sql.dialects.dateTime.SqlDateTimeLanguageHelper
import com.intellij.sql.dialects.dateTime.psi.GrammarParser
import com.intellij.sql.dialects.dateTime.psi.ParseContext
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType.HOUR
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType.MINUTE
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType.SECOND
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType.TIME
import com.intellij.sql.psi.SqlCompositeElementTypes
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.lang.reflect.Proxy
import java.nio.file.Path

class Db2DateTimeLanguageHelperTest {
  @Test
  fun odbcTimeLiteralsHaveNoSecondsField(@TempDir dir: Path) {
    // single() fails the test unless the host registers exactly one helper under this extension
    // point.
    val helper = HostLoader(dir).load().getExtensions("com.intellij.sql.dateTimeLanguageHelper").single() as SqlDateTimeLanguageHelper
    // The fields a TIME literal's grammar asks for, the literal's parent having the given element type.
    fun timeFields(parentType: IElementType?): List<IElementType> {
      // The proxy returns parentType from every ASTNode method, so asking this node for its
      // element type yields the type under test.
      val node = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ASTNode::class.java)) { _, _, _ -> parentType } as ASTNode
      val literal = object : PsiLanguageInjectionHost {
        override fun getParent() = object : PsiElement {
          // With a null parentType, the parent reports no node at all, which is the plain case the
          // first assertion checks.
          override fun getNode() = node.takeIf { parentType != null }
        }
      }
      val fields = mutableListOf<IElementType>()
      val context = object : ParseContext {
        // The type is recorded before the body runs, so nested elements appear in the order the
        // grammar enters them. Adding to a list always returns true, so the body alone decides the
        // result.
        override fun elem(type: IElementType, expected: String?, body: ParseContext.() -> Boolean) = fields.add(type) && body()
        // Tokens, optional parts, recovery and spacing all succeed without reading text, so the
        // grammar follows its full path. A conditional branch runs its body only when its
        // condition is true.
        override fun tok(token: IElementType, validator: ((String) -> String?)?) = true
        override fun maybe(token: IElementType) = true
        override fun maybe(condition: Boolean, body: ParseContext.() -> Boolean) = !condition || body()
        override fun recoverUpTo(token: IElementType, expected: String) = true
        override fun singleSpace() = true
        override fun consumeSpaces() = true
      }
      (helper.createParser(literal) as GrammarParser).grammar(context, TIME)
      return fields
    }
    // With no ODBC parent, seconds are part of the TIME grammar.
    assertEquals(listOf(HOUR, MINUTE, SECOND), timeFields(null))
    // Under SQL_ODBC_TIME, the SECOND element is never entered.
    assertEquals(listOf(HOUR, MINUTE), timeFields(SqlCompositeElementTypes.SQL_ODBC_TIME))
  }
}
