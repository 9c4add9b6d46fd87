/*
 * Checks derived RBS symbols against a project from the host loader. A module function yields two
 * method symbols. The superclass of a singleton symbol follows set cases for BasicObject, for
 * modules and for ordinary classes. Symbols are built directly from qualified names.
 */
package com.intellij.lang.ruby.rbs.model.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.lang.ruby.rbs.model.api.RbsContainerSymbol;
import com.intellij.lang.ruby.rbs.psi.RbsDeclarationType;
import com.intellij.lang.ruby.rbs.util.Fqn;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.ruby.rbs.frontback.psi.RbsVisibility;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;

class RbsSymbolsTest {
  private final Project project = new HostLoader(Path.of(".")).getProject();
  /**
   * The project and a scope over all of it are passed to every lookup below.
   */
  private final SearchScope scope = GlobalSearchScope.allScope(project);

  @Test
  void moduleFunctionIsAPublicSingletonAndAPrivateInstanceMethod() {
    RbsModuleSymbol kernel = new RbsModuleSymbol(Fqn.of("Kernel"));
    // puts as a module function of Kernel expands into a public singleton method followed by a
    // private instance method, both named puts.
    List<RbsMethodSymbol> methods = new RbsModuleMethodSymbol(kernel, "puts").getDynamicSymbols(project, scope);
    assertEquals(List.of(RbsVisibility.PUBLIC_VISIBILITY, RbsVisibility.PRIVATE_VISIBILITY),
                 methods.stream().map(RbsMethodSymbol::getVisibility).toList());
    assertEquals(List.of(RbsDeclarationType.SINGLETON_DECLARATION, RbsDeclarationType.INSTANCE_DECLARATION),
                 methods.stream().map(RbsMethodSymbol::getDeclarationType).toList());
    assertEquals(List.of("puts", "puts"), methods.stream().map(RbsMethodSymbol::getName).toList());
  }

  @Test
  void singletonSuperclassesFollowBasicObjectClassAndModuleRules() {
    // The singleton of BasicObject has Class as its superclass, and the singleton of a module,
    // here Comparable, has Module.
    assertEquals(new RbsClassSymbol(Fqn.of("Class")),
                 new RbsSingletonSymbol(new RbsClassSymbol(Fqn.of("BasicObject"))).getSuperclassSymbol(project, scope));
    assertEquals(new RbsClassSymbol(Fqn.of("Module")),
                 new RbsSingletonSymbol(new RbsModuleSymbol(Fqn.of("Comparable"))).getSuperclassSymbol(project, scope));
    RbsClassSymbol object = new RbsClassSymbol(Fqn.of("Object"));
    // Overriding getSuperclassSymbol fixes String's superclass to Object without needing any
    // declarations.
    RbsClassSymbol string = new RbsClassSymbol(Fqn.of("String")) {
      @Override
      public RbsContainerSymbol getSuperclassSymbol(Project project, SearchScope searchScope) {
        return object;
      }
    };
    // For an ordinary class, the singleton's superclass is the singleton of that class's
    // superclass.
    assertEquals(new RbsSingletonSymbol(object), new RbsSingletonSymbol(string).getSuperclassSymbol(project, scope));
    // When the class's own superclass is not found, the singleton's superclass is null.
    assertNull(new RbsSingletonSymbol(new RbsClassSymbol(Fqn.of("Orphan"))).getSuperclassSymbol(project, scope));
  }
}
