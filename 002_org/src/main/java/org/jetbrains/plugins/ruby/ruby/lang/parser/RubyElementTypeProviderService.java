/*
 * Builds a registry that maps names to element types for the Ruby parser. It holds the reparseable
 * string, literal and statement types, the stub element types and the embedded Ruby code type.
 * computeElementTypes fills the map once inside a lazy value, and the map is then wrapped as
 * unmodifiable, so every getElementTypes call returns that same read-only map. For the reparseable
 * types, each key matches the debug name passed to that type's constructor, so a caller can look
 * such a type up by its name.
 */
package org.jetbrains.plugins.ruby.ruby.lang.parser;

import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.tree.IElementType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.EmbeddedRubyCodeElementType;
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyTokenTypes;
import org.jetbrains.plugins.ruby.ruby.lang.parser.parsing.RubyElementTypeProvider;

public class RubyElementTypeProviderService implements RubyElementTypeProvider {
  /**
   * atomicLazy puts off building the map until the first get() and gives later callers the stored
   * map instead of building a new one.
   */
  private final NotNullLazyValue<Map<String, IElementType>> myElementTypes = NotNullLazyValue.atomicLazy(() -> {
    Map<String, IElementType> types = new HashMap<>();
    computeElementTypes(types);
    // Wrapping makes the shared map read-only, so a put from any caller throws
    // UnsupportedOperationException instead of changing the registry for everyone.
    return Collections.unmodifiableMap(types);
  });

  @Override
  public Map<String, IElementType> getElementTypes() {
    return myElementTypes.get();
  }

  /**
   * Fills the given map in place, with each key put once; a repeated key here would silently
   * replace the earlier type.
   */
  private static void computeElementTypes(@NotNull final Map<String, IElementType> types) {
    // Each braced type is built with the token that opens its construct, which here is a string,
    // command, word-list or regexp start.
    types.put("Double quoted like string", new RubyBracedReparseableElementType("Double quoted like string", RubyTokenTypes.tDOUBLE_QUOTED_STRING_BEG));
    types.put("Single quoted like string", new RubyBracedReparseableElementType("Single quoted like string", RubyTokenTypes.tSINGLE_QUOTED_STRING_BEG));
    types.put("Double quoted like x command string", new RubyBracedReparseableElementType("Double quoted like x command string", RubyTokenTypes.tXSTRING_BEG));
    types.put("Double quoted like words", new RubyBracedReparseableElementType("Double quoted like words", RubyTokenTypes.tQWORDS_BEG));
    types.put("Single quoted like words", new RubyBracedReparseableElementType("Single quoted like words", RubyTokenTypes.tWORDS_BEG));
    types.put("Regular expression", new RubyBracedReparseableElementType("Regular expression", RubyTokenTypes.tREGEXP_BEG));

    // Array and hash-like literals open with a bracket or brace token instead.
    types.put("Array", new RubyBracedReparseableElementType("Array", RubyTokenTypes.tLBRACK));
    types.put("Assoc list", new RubyBracedReparseableElementType("Assoc list", RubyTokenTypes.tLBRACE));

    // Statement types are bound by an opening keyword rather than by a brace token.
    types.put("If statement", new RubyKeywordBoundReparseableElementType("If statement", RubyTokenTypes.kIF));
    types.put("Unless statement", new RubyKeywordBoundReparseableElementType("Unless statement", RubyTokenTypes.kUNLESS));
    types.put("Case statement", new RubyKeywordBoundReparseableElementType("Case statement", RubyTokenTypes.kCASE));

    types.put("While statement", new RubyKeywordBoundReparseableElementType("While statement", RubyTokenTypes.kWHILE));
    types.put("Until statement", new RubyKeywordBoundReparseableElementType("Until statement", RubyTokenTypes.kUNTIL));
    types.put("For statement", new RubyKeywordBoundReparseableElementType("For statement", RubyTokenTypes.kFOR));
    types.put("Begin End Block statement", new RubyKeywordBoundReparseableElementType("Begin End Block statement", RubyTokenTypes.kBEGIN));

    // Stub element types are existing shared instances, keyed by their constant names rather than
    // by a debug name built here.
    types.put("TOP_LEVEL_CONTAINER", RubyStubElementTypes.TOP_LEVEL_CONTAINER);
    types.put("CLASS", RubyStubElementTypes.CLASS);
    types.put("MODULE", RubyStubElementTypes.MODULE);
    types.put("METHOD", RubyStubElementTypes.METHOD);
    types.put("SINGLETON_METHOD", RubyStubElementTypes.SINGLETON_METHOD);
    types.put("OBJECT_CLASS", RubyStubElementTypes.OBJECT_CLASS);
    types.put("ALIAS_STATEMENT", RubyStubElementTypes.ALIAS_STATEMENT);
    types.put("CONSTANT", RubyStubElementTypes.CONSTANT);
    types.put("GLOBAL", RubyStubElementTypes.GLOBAL);
    types.put("INSTANCE_VARIABLE", RubyStubElementTypes.INSTANCE_VARIABLE);
    types.put("CLASS_VARIABLE", RubyStubElementTypes.CLASS_VARIABLE);
    types.put("CALL", RubyStubElementTypes.CALL);
    types.put("ASSIGNMENT_EXPRESSION", RubyStubElementTypes.ASSIGNMENT_EXPRESSION);
    types.put("ARRAY_REFERENCE", RubyStubElementTypes.ARRAY_REFERENCE);
    types.put("DO_BLOCK_CALL", RubyStubElementTypes.DO_BLOCK_CALL);
    types.put("BRACE_BLOCK_CALL", RubyStubElementTypes.BRACE_BLOCK_CALL);
    types.put("DO_CODE_BLOCK", RubyStubElementTypes.DO_CODE_BLOCK);
    types.put("BRACE_CODE_BLOCK", RubyStubElementTypes.BRACE_CODE_BLOCK);
    types.put("DOT_REFERENCE", RubyStubElementTypes.DOT_REFERENCE);
    types.put("COLON_REFERENCE", RubyStubElementTypes.COLON_REFERENCE);
    types.put("IDENTIFIER", RubyStubElementTypes.IDENTIFIER);

    types.put("EMBEDDED_RUBY_CODE", EmbeddedRubyCodeElementType.EMBEDDED_RUBY_CODE);
  }
}
