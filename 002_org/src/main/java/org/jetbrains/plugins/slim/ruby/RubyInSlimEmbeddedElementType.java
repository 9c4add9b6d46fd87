/*
 * Defines the lazily parsed element type for Ruby code embedded in Slim templates. A node of this
 * type first holds raw text. When it is parsed, it is lexed by RubySlimLexer over the chameleon
 * and built by a RubyPsiBuilder wrapped in a masquerading adapter. RubyParser then parses it at
 * the Ruby language level that getBuilder stored on the builder. One shared instance is exposed,
 * and the constructor is private.
 */
package org.jetbrains.plugins.slim.ruby;

import com.intellij.embedding.EmbeddedLazyParseableElementType;
import com.intellij.embedding.MasqueradingPsiBuilderAdapter;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.impl.source.tree.LazyParseablePsiElement;
import com.intellij.util.ObjectUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyParser;
import org.jetbrains.plugins.ruby.ruby.lang.parser.parsingUtils.RubyPsiBuilder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyPsiUtil;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

final class RubyInSlimEmbeddedElementType extends EmbeddedLazyParseableElementType {

  /**
   * Key under which getBuilder hands the chameleon's Ruby language level to getParser, since
   * getParser only receives the builder.
   */
  public static final Key<LanguageLevel> LANGUAGE_LEVEL = Key.create("Ruby.LanguageLevel");

  public static final RubyInSlimEmbeddedElementType RUBY_IN_SLIM_CODE = new RubyInSlimEmbeddedElementType();

  private RubyInSlimEmbeddedElementType() {
    super("RUBY_IN_SLIM_CODE", Language.findInstance(RubyLanguage.class));
  }

  @Override
  public ASTNode createNode(CharSequence text) {
    return new LazyParseablePsiElement(this, text);
  }

  @Override
  public Lexer createLexer(@NotNull ASTNode chameleon,
                           @NotNull Project project) {
    return new RubySlimLexer(chameleon);
  }

  @Override
  public PsiBuilder getBuilder(ASTNode chameleon,
                               Project project,
                               ParserDefinition parserDefinition,
                               Lexer lexer,
                               CharSequence chars) {
    PsiBuilder result = new MasqueradingPsiBuilderAdapter(new RubyPsiBuilder(project, parserDefinition, lexer, chameleon,
                                                                             chars));
    // The level is read from the chameleon's PSI, so embedded code parses at the same level as its
    // surrounding context.
    result.putUserData(LANGUAGE_LEVEL, RubyPsiUtil.getLanguageLevel(chameleon.getPsi()));
    return result;
  }

  @Override
  protected PsiParser getParser(@NotNull PsiBuilder builder) {
    // If the builder carries no level, for example because it was not made by getBuilder, the
    // parser falls back to LanguageLevel.latest().
    return new RubyParser(ObjectUtils.coalesce(builder.getUserData(LANGUAGE_LEVEL), LanguageLevel.latest()));
  }
}
