// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.parser;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;

public final class RubyProvidedElementTypes {
  private static final IElementType ARRAY = new IElementType("ARRAY", RubyLanguage.INSTANCE);
  private static final IElementType CASE_STATEMENT = new IElementType("CASE_STATEMENT", RubyLanguage.INSTANCE);
  private static final IElementType FOR_STATEMENT = new IElementType("FOR_STATEMENT", RubyLanguage.INSTANCE);
  private static final IElementType IDENTIFIER = new IElementType("IDENTIFIER", RubyLanguage.INSTANCE);
  private static final IElementType IF_STATEMENT = new IElementType("IF_STATEMENT", RubyLanguage.INSTANCE);
  private static final IElementType NI_STRING = new IElementType("NI_STRING", RubyLanguage.INSTANCE);
  private static final IElementType NI_WORDS = new IElementType("NI_WORDS", RubyLanguage.INSTANCE);
  private static final IElementType REGEXP = new IElementType("REGEXP", RubyLanguage.INSTANCE);
  private static final IElementType STRING = new IElementType("STRING", RubyLanguage.INSTANCE);
  private static final IElementType UNLESS_STATEMENT = new IElementType("UNLESS_STATEMENT", RubyLanguage.INSTANCE);
  private static final IElementType UNTIL_STATEMENT = new IElementType("UNTIL_STATEMENT", RubyLanguage.INSTANCE);
  private static final IElementType WHILE_STATEMENT = new IElementType("WHILE_STATEMENT", RubyLanguage.INSTANCE);
  private static final IElementType WORDS = new IElementType("WORDS", RubyLanguage.INSTANCE);
  private static final IElementType X_STRING = new IElementType("X_STRING", RubyLanguage.INSTANCE);

  public static IElementType getARRAY() {
    return ARRAY;
  }

  public static IElementType getCASE_STATEMENT() {
    return CASE_STATEMENT;
  }

  public static IElementType getFOR_STATEMENT() {
    return FOR_STATEMENT;
  }

  public static IElementType getIDENTIFIER() {
    return IDENTIFIER;
  }

  public static IElementType getIF_STATEMENT() {
    return IF_STATEMENT;
  }

  public static IElementType getNI_STRING() {
    return NI_STRING;
  }

  public static IElementType getNI_WORDS() {
    return NI_WORDS;
  }

  public static IElementType getREGEXP() {
    return REGEXP;
  }

  public static IElementType getSTRING() {
    return STRING;
  }

  public static IElementType getUNLESS_STATEMENT() {
    return UNLESS_STATEMENT;
  }

  public static IElementType getUNTIL_STATEMENT() {
    return UNTIL_STATEMENT;
  }

  public static IElementType getWHILE_STATEMENT() {
    return WHILE_STATEMENT;
  }

  public static IElementType getWORDS() {
    return WORDS;
  }

  public static IElementType getX_STRING() {
    return X_STRING;
  }
}
