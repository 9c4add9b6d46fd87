/*
 * Checks that RSignature looks up parameter types by argument name and keeps the return type,
 * block type and argument order it was given.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.signature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.REmptyType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.serializable.SerializableType;
import org.junit.jupiter.api.Test;

class RSignatureTest {
  @Test
  void parameterTypesByName() {
    // Both types resolve to the same empty type, so only object identity tells them apart, hence
    // the assertSame checks below.
    SerializableType string = (project, context) -> REmptyType.INSTANCE;
    SerializableType integer = (project, context) -> REmptyType.INSTANCE;
    RSignature signature = new RSignature(List.of(new RSignature.TypedArgument("name", string), new RSignature.TypedArgument("count", integer)),
                                          string);
    assertSame(integer, signature.getParameterType("count"));
    assertSame(string, signature.getParameterType("name"));
    // A name with no matching argument gives null rather than a default type.
    assertNull(signature.getParameterType("other"));
    // No block type was passed to the constructor, so none is reported.
    assertNull(signature.getBlockType());
    assertSame(string, signature.getReturnType());
    // The arguments come back in the order they were passed, not sorted by name.
    assertEquals(List.of("name", "count"), signature.getParameterTypes().stream().map(argument -> argument.name).toList());
  }
}
