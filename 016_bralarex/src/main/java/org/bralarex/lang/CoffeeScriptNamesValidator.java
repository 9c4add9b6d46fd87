/*
 * Tells whether a string is a CoffeeScript keyword or identifier by lexing it with one lexer
 * shared across calls. Both methods are synchronized because each restarts that shared lexer.
 */
package org.bralarex.lang;

import com.intellij.lang.refactoring.NamesValidator;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;

import org.bralarex.lang.lexer.CoffeeScriptFlexLexer;
import org.bralarex.lang.lexer.CoffeeScriptTokenTypes;
import org.jetbrains.annotations.NotNull;

public final class CoffeeScriptNamesValidator implements NamesValidator {
  private final Lexer myLexer;

  public CoffeeScriptNamesValidator() {
    myLexer = new CoffeeScriptFlexLexer();
  }

  @Override
  public synchronized boolean isKeyword(@NotNull String name, Project project) {
    myLexer.start(name);
    // The first token must be a keyword and must end exactly at the string's end, so a keyword
    // followed by more text gives false.
    return CoffeeScriptTokenTypes.KEYWORDS.contains(myLexer.getTokenType()) && myLexer.getTokenEnd() == name.length();
  }

  @Override
  public synchronized boolean isIdentifier(@NotNull String name, Project project) {
    myLexer.start(name);
    // A leading THIS token is skipped, and the identifier rule then applies to the token after it.
    if (myLexer.getTokenType() == CoffeeScriptTokenTypes.THIS) {
      myLexer.advance();
    }
    return CoffeeScriptTokenTypes.IDENTIFIER == myLexer.getTokenType() && myLexer.getTokenEnd() == name.length();
  }

}
