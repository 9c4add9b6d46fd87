/*
 * Injects another language into CoffeeScript string hosts, either over a doc string's value ranges
 * or over the literal text outside interpolations. It also tests host text for SQL keywords. Both
 * injection methods cast the host to a language injection host and register all ranges in one
 * injection. They then flag the injected file as assembled from several pieces.
 */
package org.bralarex.lang.injection;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.impl.source.tree.injected.InjectedLanguageUtil;
import com.intellij.psi.templateLanguages.OuterLanguageElement;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.bralarex.CoffeeScriptDocStringUtil;
import org.bralarex.lang.lexer.CoffeeScriptTokenTypes;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("UnusedDeclaration")
public final class CoffeeScriptInjectionUtil {

  public static void injectInDocString(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement host, @NotNull Language language) {
    // The ranges are computed from the host's own text, so their offsets are relative to the host.
    List<TextRange> hostRanges = CoffeeScriptDocStringUtil.getDocStringValue(host.getText());
    final MultiHostRegistrar registration = registrar.startInjecting(language);
    for (final TextRange range : hostRanges) {
      registration.addPlace(null, null, (PsiLanguageInjectionHost)host, range);
    }
    registration.doneInjecting();
    InjectedLanguageUtil.putInjectedFileUserData(host, language, InjectedLanguageUtil.FRANKENSTEIN_INJECTION, Boolean.TRUE);
  }

  public static void injectInString(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement host, @NotNull Language language) {
    final MultiHostRegistrar registration = registrar.startInjecting(language);
    final ASTNode node = host.getNode();
    ASTNode cur = node.getFirstChildNode();
    boolean inInt = false;
    // Inject only into the parts outside of #{...} interpolations
    while (cur != null) {
      // The start token is marked before the range check and the end token is unmarked after it,
      // so both delimiters and everything between them are left out. For children part1,
      // INTERPOLATION_START, expr, INTERPOLATION_END, part2, only part1 and part2 become places.
      if (cur.getElementType() == CoffeeScriptTokenTypes.INTERPOLATION_START) {
        inInt = true;
      }
      if (!inInt) {
        // Node offsets are absolute in the file; subtracting the host's start gives the range
        // within the host that addPlace expects.
        final int start = cur.getStartOffset() - host.getNode().getStartOffset();
        final TextRange range = new TextRange(start, start + cur.getTextLength());
        registration.addPlace(null, null, (PsiLanguageInjectionHost)host, range);
      }
      if (cur.getElementType() == CoffeeScriptTokenTypes.INTERPOLATION_END) {
        inInt = false;
      }
      cur = cur.getTreeNext();
    }
    registration.doneInjecting();
    InjectedLanguageUtil.putInjectedFileUserData(host, language, InjectedLanguageUtil.FRANKENSTEIN_INJECTION, Boolean.TRUE);
  }

  public static boolean willInjectSql(@NotNull final PsiElement host) {
    final String text = StringUtil.toLowerCase(host.getText().trim());
    // Because && binds tighter than ||, the outer-language check applies only to the update/set
    // branch, and a select/from match counts even when template pieces are present. Matches are
    // plain substrings of the lowercased, trimmed text, so "Select * From t" gives true.
    return text.contains("select") && text.contains("from") ||
           text.contains("update") && text.contains("set") && PsiTreeUtil.getChildrenOfType(host, OuterLanguageElement.class) == null;
  }
}
