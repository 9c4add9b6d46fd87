// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.parser;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;

public interface RubyStubElementTypes {
  IElementType CALL = new IElementType("CALL", RubyLanguage.INSTANCE);
  IElementType DOT_REFERENCE = new IElementType("DOT_REFERENCE", RubyLanguage.INSTANCE);
  IElementType METHOD = new IElementType("METHOD", RubyLanguage.INSTANCE);
  IElementType ALIAS_STATEMENT = new IElementType("ALIAS_STATEMENT", RubyLanguage.INSTANCE);
  IElementType ARRAY_REFERENCE = new IElementType("ARRAY_REFERENCE", RubyLanguage.INSTANCE);
  IElementType ASSIGNMENT_EXPRESSION = new IElementType("ASSIGNMENT_EXPRESSION", RubyLanguage.INSTANCE);
  IElementType BRACE_BLOCK_CALL = new IElementType("BRACE_BLOCK_CALL", RubyLanguage.INSTANCE);
  IElementType BRACE_CODE_BLOCK = new IElementType("BRACE_CODE_BLOCK", RubyLanguage.INSTANCE);
  IElementType CLASS = new IElementType("CLASS", RubyLanguage.INSTANCE);
  IElementType CLASS_VARIABLE = new IElementType("CLASS_VARIABLE", RubyLanguage.INSTANCE);
  IElementType COLON_REFERENCE = new IElementType("COLON_REFERENCE", RubyLanguage.INSTANCE);
  IElementType CONSTANT = new IElementType("CONSTANT", RubyLanguage.INSTANCE);
  IElementType DO_BLOCK_CALL = new IElementType("DO_BLOCK_CALL", RubyLanguage.INSTANCE);
  IElementType DO_CODE_BLOCK = new IElementType("DO_CODE_BLOCK", RubyLanguage.INSTANCE);
  IElementType GLOBAL = new IElementType("GLOBAL", RubyLanguage.INSTANCE);
  IElementType IDENTIFIER = new IElementType("IDENTIFIER", RubyLanguage.INSTANCE);
  IElementType INSTANCE_VARIABLE = new IElementType("INSTANCE_VARIABLE", RubyLanguage.INSTANCE);
  IElementType MODULE = new IElementType("MODULE", RubyLanguage.INSTANCE);
  IElementType OBJECT_CLASS = new IElementType("OBJECT_CLASS", RubyLanguage.INSTANCE);
  IElementType SINGLETON_METHOD = new IElementType("SINGLETON_METHOD", RubyLanguage.INSTANCE);
  IElementType TOP_LEVEL_CONTAINER = new IElementType("TOP_LEVEL_CONTAINER", RubyLanguage.INSTANCE);
}
