/*
 * Keeps basic word selection away from injected code in HAML by accepting any non-null element
 * whose node type is not the injection-code token.
 */
package org.jetbrains.plugins.haml.codeInsight.editorActions;

import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiElement;

import org.jetbrains.plugins.haml.psi.HAMLTokenTypes;

public final class HamlBasicWordSelectionFilter implements Condition<PsiElement> {

    @Override
    public boolean value(PsiElement element) {
        return element != null && element.getNode().getElementType() != HAMLTokenTypes.INJECTION_CODE;
    }
}
