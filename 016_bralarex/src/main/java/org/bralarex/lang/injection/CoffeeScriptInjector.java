/*
 * Chooses a language to inject into CoffeeScript literals and heregex elements, the two element
 * classes it registers for. Heredoc literals get HTML or JSX over their doc string ranges. Plain
 * string literals in CoffeeScript content get HTML, JSX or CSS outside interpolations. Regular
 * expression literals go to the JavaScript regex injector, and heregex elements get RegExp over
 * their regex literal children.
 */
package org.bralarex.lang.injection;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.lang.html.HTMLLanguage;
import com.intellij.lang.injection.MultiHostInjector;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.lang.javascript.JSLanguageInjector;
import com.intellij.lang.javascript.JSTokenTypes;
import com.intellij.lang.javascript.JavaScriptSupportLoader;
import com.intellij.lang.javascript.injections.JSInjectionController;
import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.util.PsiUtilCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.bralarex.CoffeeScriptUtil;
import org.bralarex.lang.lexer.CoffeeScriptTokenTypes;
import org.bralarex.lang.psi.impl.CoffeeScriptHeregexImpl;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
final class CoffeeScriptInjector implements MultiHostInjector {
  /**
   * Looked up once when the class loads; it is null when no language with this ID is registered,
   * and heregex hosts then get no injection.
   */
  private static final Language regexpLanguage = Language.findLanguageByID("RegExp");

  @Override
  public void getLanguagesToInject(@NotNull MultiHostRegistrar registrar, @NotNull PsiElement host) {
    if (host instanceof JSLiteralExpression) {
      // A literal that is not an injection host skips the validity check and goes on to the
      // literal cases.
      if (host instanceof PsiLanguageInjectionHost) {
        if (!((PsiLanguageInjectionHost)host).isValidHost()) {
          return;
        }
      }
      // The first AST child alone picks the branch; a literal node with no children fails both
      // token checks and can reach only the regex case.
      ASTNode firstChildNode = host.getNode().getFirstChildNode();
      if (firstChildNode != null && firstChildNode.getElementType() == CoffeeScriptTokenTypes.HEREDOC_START) {
        // Heredocs try only HTML and JSX; CSS is not considered here, and any other kind injects
        // nothing.
        JSInjectionController.HtmlInjectionKind injectHtml = JSInjectionController.willInjectHtml(host);
        if (injectHtml == JSInjectionController.HtmlInjectionKind.HTML) {
          CoffeeScriptInjectionUtil.injectInDocString(registrar, host, HTMLLanguage.INSTANCE);
        } else if (injectHtml == JSInjectionController.HtmlInjectionKind.REACT_JSX) {
          CoffeeScriptInjectionUtil.injectInDocString(registrar, host, JavaScriptSupportLoader.ECMA_SCRIPT_6);
        }
      }
      else if (CoffeeScriptUtil.isCoffeeScriptContent(host) && firstChildNode != null && firstChildNode.getElementType() == CoffeeScriptTokenTypes.STRING_LITERAL) {
        Language language = null;

        // HTML is tried before JSX, and CSS is tried only when neither applies.
        JSInjectionController.HtmlInjectionKind injectHtml = JSInjectionController.willInjectHtml(host);
        if (injectHtml == JSInjectionController.HtmlInjectionKind.HTML) {
          language = HTMLLanguage.INSTANCE;
        } else if (injectHtml == JSInjectionController.HtmlInjectionKind.REACT_JSX) {
          language = JavaScriptSupportLoader.ECMA_SCRIPT_6;
        } else if (JSInjectionController.willInjectCss(host)) {
          language = CSSLanguage.INSTANCE;
        }

        if (language != null) {
          CoffeeScriptInjectionUtil.injectInString(registrar, host, language);
        }
      }
      else if (CoffeeScriptUtil.isCoffeeScriptContent(host) && ((JSLiteralExpression) host).isRegExpLiteral()) {
        JSLanguageInjector.injectInRegexLiteral(registrar, host);
      }
    }
    else if (regexpLanguage != null && host instanceof CoffeeScriptHeregexImpl) {
      CoffeeScriptHeregexImpl jsExpression= (CoffeeScriptHeregexImpl)host;
      if (jsExpression.isValidHost()) {
        List<TextRange> hostRanges = new ArrayList<TextRange>();
        // Takes one range per regex literal child, each relative to the host; children of other
        // types are left out.
        Stream.of(host.getChildren())
          .filter(p-> PsiUtilCore.getElementType(p) == JSTokenTypes.REGEXP_LITERAL)
          .forEach(p-> {hostRanges.add(p.getTextRangeInParent());});

        // A heregex with no regex literal children starts no injection.
        if (!hostRanges.isEmpty()) {
          final MultiHostRegistrar registration = registrar.startInjecting(regexpLanguage);
          for (final TextRange range : hostRanges) {
            registration.addPlace(null, null, (PsiLanguageInjectionHost)host, range);
          }
          registration.doneInjecting();
        }
      }
    }
  }

  @NotNull
  @Override
  public List<? extends Class<? extends PsiElement>> elementsToInjectIn() {
    // The platform calls getLanguagesToInject only for instances of these two classes.
    return Arrays.asList(JSLiteralExpression.class, CoffeeScriptHeregexImpl.class);
  }
}
