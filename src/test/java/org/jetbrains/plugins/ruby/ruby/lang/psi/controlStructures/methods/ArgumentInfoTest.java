/*
 * Tests ArgumentInfo, the description of one method parameter by name and kind. It covers the
 * short names shown for each kind, writing and reading stubs, the helpers that count positional
 * arguments and compare two parameter lists, and the three presentation modes for default values.
 * Several tests build infos through the arg helper, and the presentation test also needs a project
 * from a test host.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods;

import static org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.ArgumentInfo.Type.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.project.Project;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;

class ArgumentInfoTest {
  private static ArgumentInfo arg(String name, ArgumentInfo.Type type) {
    return new ArgumentInfo(name, type);
  }

  @Test
  void presentableNamesAndStubRoundTrip() throws Exception {
    // Both block kinds print as "&blk", and CAPTURE prints "..." whatever its name.
    assertEquals(List.of("a", "b = …", "*rest", "k:", "opt: …", "**kw", "&blk", "&blk", "..."),
                 List.of(arg("a", SIMPLE), arg("b", PREDEFINED), arg("rest", ARRAY), arg("k", KEYREQ), arg("opt", NAMED),
                         arg("kw", HASH), arg("blk", BLOCK), arg("blk", BLOCK_REQUIRED), arg("x", CAPTURE))
                   .stream().map(ArgumentInfo::getPresentableName).toList());
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    StubOutputStream out = new StubOutputStream(bytes);
    // One info of each kind is written to a single stream, so the reads below must follow the same
    // order.
    for (ArgumentInfo.Type type : ArgumentInfo.Type.values()) arg("n" + type, type).serialize(out);
    StubInputStream in = new StubInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    for (ArgumentInfo.Type type : ArgumentInfo.Type.values()) assertEquals(arg("n" + type, type), ArgumentInfo.deserialize(in));
    // A stream holding only one byte cannot be read back as an argument and throws.
    assertThrows(RuntimeException.class, () -> ArgumentInfo.deserialize(new StubInputStream(new ByteArrayInputStream(new byte[]{9}))));
  }

  @Test
  void kindsAndAnonymousArguments() {
    // cleanDefaultValue turns an optional kind into its required counterpart.
    assertEquals(SIMPLE, PREDEFINED.cleanDefaultValue());
    assertEquals(KEYREQ, NAMED.cleanDefaultValue());
    // With an empty name, block and keyword-rest arguments count as anonymous.
    assertTrue(arg("", BLOCK_REQUIRED).isAnonymousBlock());
    assertTrue(arg("", HASH).isAnonymousKeywordRest());
    assertFalse(arg("r", ARRAY).isAnonymousRest());
  }

  @Test
  void compatibilityAndCounts() {
    List<ArgumentInfo> simpleAndOptional = List.of(arg("a", SIMPLE), arg("b", PREDEFINED), arg("k", KEYREQ));
    // Only SIMPLE counts toward the minimum, giving 1; SIMPLE and PREDEFINED count toward the
    // maximum, giving 2; keyword arguments count for neither.
    assertEquals(1, ArgumentInfoUtil.getMinNumberOfSimpleArguments(simpleAndOptional));
    assertEquals(2, ArgumentInfoUtil.getMaxNumberOfSimpleArguments(simpleAndOptional));
    // A rest argument makes the maximum unbounded, reported as -1.
    assertEquals(-1, ArgumentInfoUtil.getMaxNumberOfSimpleArguments(List.of(arg("a", SIMPLE), arg("r", ARRAY))));
    // Two positional arguments fit the range 1 to 2, and keyword "k" matches by name even though
    // one side is NAMED and the other KEYREQ.
    assertTrue(ArgumentInfoUtil.areArgumentsCompatible(simpleAndOptional, List.of(arg("x", SIMPLE), arg("y", SIMPLE), arg("k", NAMED))));
    // Keyword names must match: "k2" does not answer the required "k".
    assertFalse(ArgumentInfoUtil.areArgumentsCompatible(simpleAndOptional, List.of(arg("x", SIMPLE), arg("k2", KEYREQ))));
    // Three positional arguments exceed the maximum of 2.
    assertFalse(ArgumentInfoUtil.areArgumentsCompatible(simpleAndOptional, List.of(arg("x", SIMPLE), arg("y", SIMPLE), arg("z", SIMPLE), arg("k", KEYREQ))));
    // A rest argument with a keyword is compatible with a simple argument followed by a hash.
    assertTrue(ArgumentInfoUtil.areArgumentsCompatible(List.of(arg("r", ARRAY), arg("k", KEYREQ)), List.of(arg("a", SIMPLE), arg("o", HASH))));
  }

  @Test
  void presentationInThreeModes() throws Exception {
    Project project = new HostLoader(Path.of(".")).load().getProject();
    List<ArgumentInfo> infos = List.of(arg("a", SIMPLE), new RArgumentInfoWithDefaultArgs("b", "nil", PREDEFINED),
                                       new RArgumentInfoWithDefaultArgs("c", "foo(1, 2)", NAMED),
                                       new RArgumentInfoWithDefaultArgs("d", "compute_something_long", PREDEFINED),
                                       new RArgumentInfoWithDefaultArgs("e", " ", NAMED));
    // SHORT keeps "nil", shortens the call to "foo( … )", and replaces the long identifier and the
    // blank default with "…".
    assertEquals("a, b = nil, c: foo( … ), d = …, e: …",
                 ArgumentInfoPresentation.getPresentableString(project, infos, ArgumentInfoPresentation.SHORT));
    // FULL shows every default except the blank one, which still becomes "…".
    assertEquals("a, b = nil, c: foo(1, 2), d = compute_something_long, e: …",
                 ArgumentInfoPresentation.getPresentableString(project, infos, ArgumentInfoPresentation.FULL));
    // NO_VALUES replaces every default value with "…".
    assertEquals("a, b = …, c: …, d = …, e: …",
                 ArgumentInfoPresentation.getPresentableString(project, infos, ArgumentInfoPresentation.NO_VALUES));
  }

  @Test
  void operatorsHoldTheComparisonMethods() {
    // ">=" is listed as an operator method, while "=>" is not.
    assertTrue(RMethod.OPERATORS.contains(">="));
    assertFalse(RMethod.OPERATORS.contains("=>"));
  }
}
