// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.lang.parser;

import com.intellij.psi.tree.IElementType;
import org.bralarex.CoffeeScriptLanguage;

/**
 * Six CoffeeScript element types, each with its field's name as debug name and bound to
 * CoffeeScriptLanguage.INSTANCE.
 */
public interface CoffeeScriptElementTypes {
  IElementType RANGE = new IElementType("RANGE", CoffeeScriptLanguage.INSTANCE);
  IElementType VARIABLE = new IElementType("VARIABLE", CoffeeScriptLanguage.INSTANCE);
  IElementType OBJECT = new IElementType("OBJECT", CoffeeScriptLanguage.INSTANCE);
  IElementType INDENT_BLOCK = new IElementType("INDENT_BLOCK", CoffeeScriptLanguage.INSTANCE);
  IElementType EXPRESSION_STATEMENT = new IElementType("EXPRESSION_STATEMENT", CoffeeScriptLanguage.INSTANCE);
  IElementType PROPERTY = new IElementType("PROPERTY", CoffeeScriptLanguage.INSTANCE);
}
