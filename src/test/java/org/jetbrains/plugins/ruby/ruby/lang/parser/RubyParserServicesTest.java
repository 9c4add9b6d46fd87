package org.jetbrains.plugins.ruby.ruby.lang.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;
import com.intellij.psi.tree.IElementType;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.plugins.ruby.EmbeddedRubyCodeElementType;
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyTokenTypes;
import org.jetbrains.plugins.ruby.ruby.lang.parser.parsing.RubyElementTypeProvider;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.containers.RubyFileStub;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.impl.containers.RubyFileStubImpl;
import org.junit.jupiter.api.Test;

class RubyParserServicesTest {
  @Test
  void elementTypesByDebugName() throws Exception {
    // The host is loaded from the working directory and the provider is looked up as a service of
    // it.
    RubyElementTypeProvider provider = new HostLoader(Path.of(".")).load().getService(RubyElementTypeProvider.class);
    assertInstanceOf(RubyElementTypeProviderService.class, provider);
    Map<String, IElementType> types = provider.getElementTypes();
    assertEquals(37, types.size());
    // A second call hands back the same map instance, so the map is built once and kept.
    assertSame(types, provider.getElementTypes());
    // Keyword-bound types are found by their debug names and know which keyword token starts them.
    assertEquals(RubyTokenTypes.kIF, assertInstanceOf(RubyKeywordBoundReparseableElementType.class, types.get("If statement")).getStartTokenType());
    assertEquals(RubyTokenTypes.kBEGIN,
                 assertInstanceOf(RubyKeywordBoundReparseableElementType.class, types.get("Begin End Block statement")).getStartTokenType());
    // Braced types record their opening token; for "Array" that is the left bracket.
    assertEquals(RubyTokenTypes.tLBRACK, assertInstanceOf(RubyBracedReparseableElementType.class, types.get("Array")).getStartTokenType());
    assertEquals(RubyTokenTypes.tQWORDS_BEG, ((RubyBracedReparseableElementType)types.get("Double quoted like words")).getStartTokenType());
    // Stub element types and the embedded-code type are listed under their own names too.
    assertSame(RubyStubElementTypes.CLASS, types.get("CLASS"));
    assertSame(EmbeddedRubyCodeElementType.EMBEDDED_RUBY_CODE, types.get("EMBEDDED_RUBY_CODE"));
    // The map refuses changes, so callers cannot add types to it.
    assertThrows(UnsupportedOperationException.class, () -> types.put("x", RubyStubElementTypes.CLASS));
  }

  @Test
  void fileStubPragmasRoundTripInOrder() throws Exception {
    RubyFileElementType type = new RubyFileElementType();
    Map<String, String> pragmas = new LinkedHashMap<>();
    pragmas.put("frozen_string_literal", "true");
    pragmas.put("encoding", "utf-8");
    pragmas.put("warn_indent", "false");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    type.serialize(new RubyFileStubImpl(pragmas), new StubOutputStream(bytes));
    // Deserialized with no parent stub.
    RubyFileStub stub = type.deserialize(new StubInputStream(new ByteArrayInputStream(bytes.toByteArray())), null);
    assertEquals(List.copyOf(pragmas.entrySet()), List.copyOf(stub.getPragmas().entrySet()));

    bytes.reset();
    type.serialize(new RubyFileStubImpl(Map.of()), new StubOutputStream(bytes));
    assertEquals(Map.of(), type.deserialize(new StubInputStream(new ByteArrayInputStream(bytes.toByteArray())), null).getPragmas());
    // the base version plus the call-type registry's and the analysis limits' parts (none of them set here)
    assertEquals(182, type.getStubVersion());
    // The external id is fixed, independent of the stub version.
    assertEquals("ruby.FILE", type.getExternalId());
  }
}
