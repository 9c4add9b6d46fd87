// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.parser;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;

public interface RubyElementTypes {
  IElementType BIT_EXPRESSION = new IElementType("BIT_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType BLOCK_ARGUMENT_LIST = new IElementType("BLOCK_ARGUMENT_LIST", RubyLanguage.INSTANCE);
  IElementType BODY_STATEMENT = new IElementType("BODY_STATEMENT", RubyLanguage.INSTANCE);
  IElementType BOOL_BINARY_EXPRESSION = new IElementType("BOOL_BINARY_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType BOOL_MATCHING_EXPRESSION = new IElementType("BOOL_MATCHING_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType BOOL_NEGATIVE_EXPRESSION = new IElementType("BOOL_NEGATIVE_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType BREAK_STATEMENT = new IElementType("BREAK_STATEMENT", RubyLanguage.INSTANCE);
  IElementType COMPOUND_STATEMENT = new IElementType("COMPOUND_STATEMENT", RubyLanguage.INSTANCE);
  IElementType DEFINED_STATEMENT = new IElementType("DEFINED_STATEMENT", RubyLanguage.INSTANCE);
  IElementType ELSE_BLOCK = new IElementType("ELSE_BLOCK", RubyLanguage.INSTANCE);
  IElementType FID = new IElementType("FID", RubyLanguage.INSTANCE);
  IElementType FLOAT = new IElementType("FLOAT", RubyLanguage.INSTANCE);
  IElementType FNAME = new IElementType("FNAME", RubyLanguage.INSTANCE);
  IElementType FUNCTION_ARGUMENT_LIST = new IElementType("FUNCTION_ARGUMENT_LIST", RubyLanguage.INSTANCE);
  IElementType FUNCTION_CALL = new IElementType("FUNCTION_CALL", RubyLanguage.INSTANCE);
  IElementType GROUPED_EXPRESSION = new IElementType("GROUPED_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType HEREDOC_VALUE = new IElementType("HEREDOC_VALUE", RubyLanguage.INSTANCE);
  IElementType IF_MOD_STATEMENT = new IElementType("IF_MOD_STATEMENT", RubyLanguage.INSTANCE);
  IElementType INTEGER = new IElementType("INTEGER", RubyLanguage.INSTANCE);
  IElementType LIST_OF_EXPRESSIONS = new IElementType("LIST_OF_EXPRESSIONS", RubyLanguage.INSTANCE);
  IElementType MATH_BINARY_EXPRESSION = new IElementType("MATH_BINARY_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType MULTI_ASSIGNMENT_EXPRESSION = new IElementType("MULTI_ASSIGNMENT_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType NAME = new IElementType("NAME", RubyLanguage.INSTANCE);
  IElementType NEGATIVE_EXPRESSION = new IElementType("NEGATIVE_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType NEXT_STATEMENT = new IElementType("NEXT_STATEMENT", RubyLanguage.INSTANCE);
  IElementType PSEUDO_CONSTANT = new IElementType("PSEUDO_CONSTANT", RubyLanguage.INSTANCE);
  IElementType RANGE_EXPRESSION = new IElementType("RANGE_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType REDO_STATEMENT = new IElementType("REDO_STATEMENT", RubyLanguage.INSTANCE);
  IElementType RESCUE_MOD_STATEMENT = new IElementType("RESCUE_MOD_STATEMENT", RubyLanguage.INSTANCE);
  IElementType RETRY_STATEMENT = new IElementType("RETRY_STATEMENT", RubyLanguage.INSTANCE);
  IElementType RETURN_STATEMENT = new IElementType("RETURN_STATEMENT", RubyLanguage.INSTANCE);
  IElementType SELF_ASSIGNMENT_EXPRESSION = new IElementType("SELF_ASSIGNMENT_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType SHIFT_EXPRESSION = new IElementType("SHIFT_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType STRINGS = new IElementType("STRINGS", RubyLanguage.INSTANCE);
  IElementType SYMBOL = new IElementType("SYMBOL", RubyLanguage.INSTANCE);
  IElementType TERNARY_EXPRESSION = new IElementType("TERNARY_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType UNARY_EXPRESSION = new IElementType("UNARY_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType UNDEF_STATEMENT = new IElementType("UNDEF_STATEMENT", RubyLanguage.INSTANCE);
  IElementType UNLESS_MOD_STATEMENT = new IElementType("UNLESS_MOD_STATEMENT", RubyLanguage.INSTANCE);
  IElementType UNTIL_MOD_STATEMENT = new IElementType("UNTIL_MOD_STATEMENT", RubyLanguage.INSTANCE);
  IElementType WHILE_MOD_STATEMENT = new IElementType("WHILE_MOD_STATEMENT", RubyLanguage.INSTANCE);
  IElementType YIELD_CALL = new IElementType("YIELD_CALL", RubyLanguage.INSTANCE);
  IElementType YIELD_STATEMENT = new IElementType("YIELD_STATEMENT", RubyLanguage.INSTANCE);
  IElementType EXPR_SUBTITUTION = new IElementType("EXPR_SUBTITUTION", RubyLanguage.INSTANCE);
}
