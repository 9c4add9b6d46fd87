/*
 * Defines a live-template context that is active anywhere in a HAML file and previews templates
 * with the HAML syntax highlighter; its display name comes from the resource bundle.
 */
package org.jetbrains.plugins.haml;

import com.intellij.codeInsight.template.TemplateContextType;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.haml.highlighter.HAMLSyntaxHighlighter;
import org.jetbrains.plugins.haml.psi.HAMLFile;

public final class HamlLiveTemplateContextType extends TemplateContextType {

    public HamlLiveTemplateContextType() {
        super(HamlBundle.message("live.templates.context.haml.name"));
    }

    @Override
    public boolean isInContext(@NotNull PsiFile file, int offset) {
        // The offset is ignored, so every position inside a HAML file counts as in context.
        return file instanceof HAMLFile;
    }

    @Override
    public SyntaxHighlighter createHighlighter() {
        return new HAMLSyntaxHighlighter();
    }
}
