/*
 * Checks the Slim hooks that the Ruby plugin registers with the host: the template elements
 * provider, the PSI element factory and the template integration, each fetched from its extension
 * point. The provider must expose the element sets declared at the top level of SlimElementsKt.
 * The factory must wrap only compound statements, and the integration must answer only for Slim.
 */
package org.jetbrains.plugins.slim.ruby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.psi.impl.source.tree.LazyParseablePsiElement;
import java.nio.file.Path;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyStubElementTypes;
import org.jetbrains.plugins.ruby.templates.TemplateElementsProvider;
import org.jetbrains.plugins.ruby.templates.TemplateIntegration;
import org.jetbrains.plugins.ruby.templates.TemplateIntegrationUtils.TemplateLang;
import org.jetbrains.plugins.slim.SlimFileType;
import org.jetbrains.plugins.slim.SlimLanguage;
import org.junit.jupiter.api.Test;

class RubySlimTemplateTest {
  @Test
  void templateElementSetsAndCompoundStatements() throws Exception {
    HostLoader host = new HostLoader(Path.of(".")).load();
    List<Object> providers = host.getExtensions("org.jetbrains.plugins.ruby.templateElementsProvider");
    // The Slim provider must be the first one registered; assertInstanceOf also returns it with
    // its concrete type.
    TemplateElementsProvider slim = assertInstanceOf(RubySlimElementsProviderImpl.class, providers.get(0));
    // Kotlin top-level properties are reached from Java through getters on SlimElementsKt.
    assertEquals(SlimElementsKt.getOUTER_ELEMENTS(), slim.getOuterElements());
    assertEquals(SlimElementsKt.getEND_ELEMENTS(), slim.getEndElements());
    assertTrue(slim.getContinuationElements().isEmpty());

    RubySlimPsiElementFactory factory = (RubySlimPsiElementFactory)host.getExtensions("org.jetbrains.plugins.ruby.psiElementFactory").get(0);
    // A lazy element of the compound statement type; the factory must wrap it so that the
    // wrapper's node is this same element.
    LazyParseablePsiElement compound = new LazyParseablePsiElement(RubySlimElementTypes.COMPOUND_STATEMENT, "= foo");
    assertSame(compound, assertInstanceOf(SlimCompoundStatementImpl.class, factory.createPsiElement(compound)).getNode());
    // An element of any other type, here a Ruby call, gives null.
    assertNull(factory.createPsiElement(new LazyParseablePsiElement(RubyStubElementTypes.CALL, "foo")));
  }

  @Test
  void slimIntegrationAnswersForSlimOnly() throws Exception {
    List<Object> integrations = new HostLoader(Path.of(".")).load().getExtensions("org.jetbrains.plugins.ruby.templateIntegration");
    // Picks the Slim integration from all registered integrations; orElseThrow fails the test if
    // none is registered.
    TemplateIntegration slim = (TemplateIntegration)integrations.stream().filter(RubySlimIntegrationImpl.class::isInstance).findFirst().orElseThrow();
    assertEquals(TemplateLang.SLIM, slim.getTemplateLanguage());
    assertSame(SlimFileType.SLIM, slim.getFileType(TemplateLang.SLIM));
    // A file type comes back only for Slim's own template language; HAML gets null.
    assertNull(slim.getFileType(TemplateLang.HAML));
    assertSame(SlimLanguage.INSTANCE, slim.getLanguage());
    assertFalse(slim.isTemplateFile(null));
    assertFalse(slim.mustCloseRubyBlock());
  }
}
