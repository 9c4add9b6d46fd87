/*
 * Checks how ScopeVariableImpl picks a variable kind from its name and its parameter flag, and
 * when two variables count as the same one.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.junit.jupiter.api.Test;

class ScopeVariableImplTest {
  @Test
  void kindComesFromThePrefixUnlessAParameter() {
    RPsiElement scope = new RPsiElement() {};
    assertEquals(Type.CLASS_FIELD, new ScopeVariableImpl("@@count", false, scope, List.of(), null, true, false).getType());
    assertEquals(Type.INSTANCE_FIELD, new ScopeVariableImpl("@name", false, scope, List.of(), null, true, false).getType());
    assertEquals(Type.LOCAL_VARIABLE, new ScopeVariableImpl("x", false, scope, List.of(), null, true, false).getType());
    // The parameter flag wins over the name's prefix: "@x" passed as a parameter is a method
    // parameter, not an instance field.
    assertEquals(Type.METHOD_PARAMETER, new ScopeVariableImpl("@x", true, scope, List.of(), null, true, false).getType());
    ScopeVariableImpl x = new ScopeVariableImpl("x", false, scope, List.of(), null, true, false);
    // isSame ignores the parameter flag and the last two booleans, so a matching name in the same
    // scope is enough.
    assertTrue(x.isSame(new ScopeVariableImpl("x", true, scope, List.of(), null, false, true)));
    // Same name but another scope element, so the variables are not the same.
    assertFalse(x.isSame(new ScopeVariableImpl("x", false, new RPsiElement() {}, List.of(), null, true, false)));
    x.setUsed();
    assertTrue(x.isUsed());
  }
}
