/*
 * Represents one CSS string literal in the syntax tree. getValue strips surrounding whitespace and
 * quotes from the element's text. getReferences asks the registered reference providers, but only
 * while the element is valid, and getReference takes the first result. accept routes CSS-aware
 * visitors to their string hook. Each @NotNull contract is checked through the private reporter,
 * which always throws.
 */
package com.intellij.psi.css.impl;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiReference;
import com.intellij.psi.css.CssElementVisitor;
import com.intellij.psi.css.CssString;
import com.intellij.psi.impl.source.resolve.reference.ReferenceProvidersRegistry;

import org.jetbrains.annotations.NotNull;

/**
 * Passes the CSS_STRING element type to the base class, so the node is typed when it is
 * constructed.
 */
final class CssStringImpl extends CssElementImpl implements CssString {
   CssStringImpl() {
      super(CssElementTypes.CSS_STRING);
   }

   @Override
   public @NotNull String getValue() {
      // Trimming comes first so outer whitespace cannot hide the quotes: text ` 'a.png' ` becomes
      // `'a.png'`, then `a.png`.
      String s = StringUtil.unquoteString(this.getText().trim());
      if (s == null) {
         $$$reportNull$$$0(0);
      }

      return s;
   }

   public PsiElement getValueElement() {
      // Returns the first child node, or null if the element has no children.
      return this.getFirstChild();
   }

   @Override
   public void accept(@NotNull PsiElementVisitor visitor) {
      if (visitor == null) {
         $$$reportNull$$$0(1);
      }

      // CSS visitors get the dedicated visitCssString callback; any other visitor falls back to
      // the generic visitElement.
      if (visitor instanceof CssElementVisitor) {
         ((CssElementVisitor)visitor).visitCssString(this);
      } else {
         visitor.visitElement(this);
      }

   }

   public PsiReference getReference() {
      PsiReference[] refs = this.getReferences();
      // Returns null when no provider returned a reference, so callers must check for it.
      return refs.length > 0 ? refs[0] : null;
   }

   @Override
   public PsiReference @NotNull [] getReferences() {
      // An invalid element returns the shared empty array and never reaches the providers.
      PsiReference[] references = this.isValid() ? ReferenceProvidersRegistry.getReferencesFromProviders(this) : PsiReference.EMPTY_ARRAY;
      if (references == null) {
         $$$reportNull$$$0(2);
      }

      return references;
   }

   // Index 1 is the null "visitor" argument of accept; the others are null results of getValue / getReferences.
   private static void $$$reportNull$$$0(int index) {
      String template;
      // Example: index 1 yields "Argument for @NotNull parameter 'visitor' of
      // com/intellij/psi/css/impl/CssStringImpl.accept must not be null", while index 0 yields
      // "@NotNull method com/intellij/psi/css/impl/CssStringImpl.getValue must not return null".
      switch (index) {
         case 0:
         case 2:
         default:
            template = "@NotNull method %s.%s must not return null";
            break;
         case 1:
            template = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
      }

      int argCount;
      switch (index) {
         case 0:
         case 2:
         default:
            argCount = 2;
            break;
         case 1:
            argCount = 3;
      }

      Object[] args = new Object[argCount];
      String first;
      switch (index) {
         case 0:
         case 2:
         default:
            first = "com/intellij/psi/css/impl/CssStringImpl";
            break;
         case 1:
            first = "visitor";
      }

      args[0] = first;
      switch (index) {
         case 0:
            args[1] = "getValue";
            break;
         case 1:
            args[1] = "com/intellij/psi/css/impl/CssStringImpl";
            break;
         case 2:
            args[1] = "getReferences";
            break;
         default:
            args[1] = "getValue";
      }

      switch (index) {
         case 0:
         case 2:
         default:
            break;
         case 1:
            args[2] = "accept";
      }

      String message = String.format(template, args);
      RuntimeException exception;
      // A null argument raises IllegalArgumentException; a null return value raises
      // IllegalStateException.
      switch (index) {
         case 0:
         case 2:
         default:
            exception = new IllegalStateException(message);
            break;
         case 1:
            exception = new IllegalArgumentException(message);
      }

      throw exception;
   }
}
