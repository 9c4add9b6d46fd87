/*
 * Checks willInjectSql, which guesses from a string element's text whether that text holds SQL.
 * Test elements are anonymous PsiElements that override only getText and getChildren, so the guess
 * rests on the text and on the kinds of the children.
 */
package org.bralarex.lang.injection;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.psi.PsiElement;
import com.intellij.psi.templateLanguages.OuterLanguageElement;
import org.junit.jupiter.api.Test;

class CoffeeScriptInjectionUtilTest {
  private static PsiElement string(String text, PsiElement... children) {
    return new PsiElement() {
      @Override
      public String getText() {
        return text;
      }

      @Override
      public PsiElement[] getChildren() {
        return children;
      }
    };
  }

  @Test
  void sqlIsGuessedFromItsKeywords() {
    // Leading and trailing blanks and upper-case keywords still count as SQL.
    assertTrue(CoffeeScriptInjectionUtil.willInjectSql(string("  SELECT name FROM users ")));
    assertTrue(CoffeeScriptInjectionUtil.willInjectSql(string("update users set name = 1")));
    // A select without a from clause is not taken as SQL.
    assertFalse(CoffeeScriptInjectionUtil.willInjectSql(string("select the best")));
    assertFalse(CoffeeScriptInjectionUtil.willInjectSql(string("hello world")));
    // a template part inside stops only the update guess, as the precedence of && over || has it
    OuterLanguageElement template = new OuterLanguageElement() {
    };
    assertFalse(CoffeeScriptInjectionUtil.willInjectSql(string("update users set name = 1", template)));
    assertTrue(CoffeeScriptInjectionUtil.willInjectSql(string("select a from b", template)));
  }
}
