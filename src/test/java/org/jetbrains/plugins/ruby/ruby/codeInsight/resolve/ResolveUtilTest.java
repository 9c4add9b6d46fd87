/*
 * Tests `ResolveUtil` with hand-built stubs: poly references that return fixed results, plain
 * references that resolve to a fixed element, and a proxy colon reference. The checks cover
 * filtering by validity, null targets and null references, the single-result case of
 * `resolvePsiMultiReference`, and the argument check of `getTextBasedResults`.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;
import java.lang.reflect.Proxy;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.lang.psi.references.RColonReference;
import org.junit.jupiter.api.Test;

class ResolveUtilTest {
  /**
   * Two distinct anonymous elements, of which only identity matters.
   */
  private static final PsiElement FIRST = new PsiElement() {
  };
  private static final PsiElement SECOND = new PsiElement() {
  };

  /**
   * A result with the given element and validity flag.
   */
  private static ResolveResult result(PsiElement element, boolean valid) {
    return new ResolveResult() {
      @Override
      public PsiElement getElement() {
        return element;
      }

      @Override
      public boolean isValidResult() {
        return valid;
      }
    };
  }

  /**
   * Only `multiResolve` returns data here; the other members return null.
   */
  private static PsiPolyVariantReference poly(ResolveResult... results) {
    return new PsiPolyVariantReference() {
      @Override
      public ResolveResult[] multiResolve(boolean incompleteCode) {
        return results;
      }

      @Override
      public PsiElement getElement() {
        return null;
      }

      @Override
      public TextRange getRangeInElement() {
        return null;
      }

      @Override
      public PsiElement resolve() {
        return null;
      }
    };
  }

  /**
   * A plain reference whose `resolve` returns the given target.
   */
  private static PsiReference single(PsiElement target) {
    return new PsiReference() {
      @Override
      public PsiElement getElement() {
        return null;
      }

      @Override
      public TextRange getRangeInElement() {
        return null;
      }

      @Override
      public PsiElement resolve() {
        return target;
      }
    };
  }

  @Test
  void multiResolveKeepsValidTargets() {
    // The results are a valid `FIRST`, an invalid `SECOND` and a valid result with a null element.
    PsiPolyVariantReference reference = poly(result(FIRST, true), result(SECOND, false), result(null, true));
    // With `false` only valid results with an element are kept, which leaves just `FIRST`.
    assertEquals(List.of(FIRST), ResolveUtil.multiResolve(reference, false));
    // With `true` the invalid `SECOND` is kept too, while the null element is still dropped.
    assertEquals(List.of(FIRST, SECOND), ResolveUtil.multiResolve(reference, true));
    // A plain reference gives its single resolve target.
    assertEquals(List.of(FIRST), ResolveUtil.multiResolve(single(FIRST), false));
    // A null target gives an empty list, and so does a null reference.
    assertEquals(List.of(), ResolveUtil.multiResolve(single(null), true));
    assertEquals(List.of(), ResolveUtil.multiResolve(null, true));

    // A lone result is returned even when it is invalid.
    assertSame(FIRST, ResolveUtil.resolvePsiMultiReference(poly(result(FIRST, false))));
    // With these three results the method gives null.
    assertNull(ResolveUtil.resolvePsiMultiReference(reference));
    // a plain reference is not a Ruby one, so it names no symbol
    assertNull(ResolveUtil.resolveToSymbolWithCaching(reference));
  }

  @Test
  void qualifiedReferencesNeedTheQualifiedSearch() {
    // The proxy answers `A::B` for `toString` and null for every other method.
    RColonReference colonReference = (RColonReference)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[]{RColonReference.class}, (proxy, method, args) -> method.getName().equals("toString") ? "A::B" : null);
    // For name `B` this reference is rejected with `IllegalArgumentException`.
    assertThrows(IllegalArgumentException.class, () -> ResolveUtil.getTextBasedResults(colonReference, "B"));
  }
}
