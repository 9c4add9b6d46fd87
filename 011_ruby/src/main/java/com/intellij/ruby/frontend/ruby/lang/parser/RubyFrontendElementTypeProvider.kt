/*
 * Builds a lazily computed map from names to element types for Ruby parsing on the frontend. The
 * first call to getElementTypes runs computeElementTypes, which fills a ConcurrentHashMap once,
 * and later calls reuse that map. Bracketed constructs such as strings, regexps, arrays and assoc
 * lists get RubyBracedReparseableElementType with their opening token. Statements that start with
 * a keyword get RubyKeywordBoundReparseableElementType with that keyword, and every other entry is
 * a plain RubyFrontendElementType. The key for each entry is the same string as the debug name
 * given to its type.
 */
package com.intellij.ruby.frontend.ruby.lang.parser

import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.psi.tree.IElementType
import java.util.concurrent.ConcurrentHashMap
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyTokenTypes
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyBracedReparseableElementType
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyKeywordBoundReparseableElementType
import org.jetbrains.plugins.ruby.ruby.lang.parser.parsing.RubyElementTypeProvider

class RubyFrontendElementTypeProvider : RubyElementTypeProvider {
  /**
   * NotNullLazyValue.lazy runs the block on the first read of value and caches the result. The val
   * is public, so other code can read the same map directly.
   */
  val myElementTypes: NotNullLazyValue<Map<String, IElementType>> = NotNullLazyValue.lazy {
    val result = ConcurrentHashMap<String, IElementType>()

    // The map is filled completely before the lazy value returns it. If a key were repeated, put
    // would overwrite the earlier entry.
    computeElementTypes(result)

    result
  }

  /**
   * Returns the same map instance on every call. It is typed as a read-only Map, but the object
   * behind it is still the ConcurrentHashMap.
   */
  override fun getElementTypes(): Map<String, IElementType> = myElementTypes.value

  @Suppress("HardCodedStringLiteral")
  private fun computeElementTypes(types: ConcurrentHashMap<String, IElementType>) {
    // Each braced type is paired with the token that opens its construct; for example, "Array" is
    // paired with tLBRACK and "Assoc list" with tLBRACE.
    types.put("Double quoted like string", RubyBracedReparseableElementType("Double quoted like string", RubyTokenTypes.tDOUBLE_QUOTED_STRING_BEG))
    types.put("Single quoted like string", RubyBracedReparseableElementType("Single quoted like string", RubyTokenTypes.tSINGLE_QUOTED_STRING_BEG))
    types.put("Double quoted like x command string",
              RubyBracedReparseableElementType("Double quoted like x command string", RubyTokenTypes.tXSTRING_BEG))
    types.put("Double quoted like words", RubyBracedReparseableElementType("Double quoted like words", RubyTokenTypes.tQWORDS_BEG))
    types.put("Single quoted like words", RubyBracedReparseableElementType("Single quoted like words", RubyTokenTypes.tWORDS_BEG))
    types.put("Regular expression", RubyBracedReparseableElementType("Regular expression", RubyTokenTypes.tREGEXP_BEG))
    types.put("Array", RubyBracedReparseableElementType("Array", RubyTokenTypes.tLBRACK))
    types.put("Assoc list", RubyBracedReparseableElementType("Assoc list", RubyTokenTypes.tLBRACE))

    // Each keyword-bound type takes the keyword token that starts its statement, for example kIF
    // for "If statement".
    types.put("If statement", RubyKeywordBoundReparseableElementType("If statement", RubyTokenTypes.kIF))
    types.put("Unless statement", RubyKeywordBoundReparseableElementType("Unless statement", RubyTokenTypes.kUNLESS))
    types.put("Case statement", RubyKeywordBoundReparseableElementType("Case statement", RubyTokenTypes.kCASE))
    types.put("While statement", RubyKeywordBoundReparseableElementType("While statement", RubyTokenTypes.kWHILE))
    types.put("Until statement", RubyKeywordBoundReparseableElementType("Until statement", RubyTokenTypes.kUNTIL))
    types.put("For statement", RubyKeywordBoundReparseableElementType("For statement", RubyTokenTypes.kFOR))

    // Registered as a plain type, not keyword-bound like the statements above.
    types.put("Begin End Block statement", RubyFrontendElementType("Begin End Block statement"))

    // The upper-case names are structural nodes, and every one of them is a plain
    // RubyFrontendElementType.
    types.put("TOP_LEVEL_CONTAINER", RubyFrontendElementType("TOP_LEVEL_CONTAINER"))
    types.put("CLASS", RubyFrontendElementType("CLASS"))
    types.put("MODULE", RubyFrontendElementType("MODULE"))
    types.put("METHOD", RubyFrontendElementType("METHOD"))
    types.put("SINGLETON_METHOD", RubyFrontendElementType("SINGLETON_METHOD"))
    types.put("OBJECT_CLASS", RubyFrontendElementType("OBJECT_CLASS"))
    types.put("ALIAS_STATEMENT", RubyFrontendElementType("ALIAS_STATEMENT"))
    types.put("CONSTANT", RubyFrontendElementType("CONSTANT"))
    types.put("GLOBAL", RubyFrontendElementType("GLOBAL"))
    types.put("INSTANCE_VARIABLE", RubyFrontendElementType("INSTANCE_VARIABLE"))
    types.put("CLASS_VARIABLE", RubyFrontendElementType("CLASS_VARIABLE"))
    types.put("CALL", RubyFrontendElementType("CALL"))
    types.put("ASSIGNMENT_EXPRESSION", RubyFrontendElementType("ASSIGNMENT_EXPRESSION"))
    types.put("ARRAY_REFERENCE", RubyFrontendElementType("ARRAY_REFERENCE"))
    types.put("DO_BLOCK_CALL", RubyFrontendElementType("DO_BLOCK_CALL"))
    types.put("BRACE_BLOCK_CALL", RubyFrontendElementType("BRACE_BLOCK_CALL"))
    types.put("DO_CODE_BLOCK", RubyFrontendElementType("DO_CODE_BLOCK"))
    types.put("BRACE_CODE_BLOCK", RubyFrontendElementType("BRACE_CODE_BLOCK"))
    types.put("DOT_REFERENCE", RubyFrontendElementType("DOT_REFERENCE"))
    types.put("COLON_REFERENCE", RubyFrontendElementType("COLON_REFERENCE"))
    types.put("IDENTIFIER", RubyFrontendElementType("IDENTIFIER"))
    types.put("EMBEDDED_RUBY_CODE", RubyFrontendElementType("EMBEDDED_RUBY_CODE"))
  }
}
