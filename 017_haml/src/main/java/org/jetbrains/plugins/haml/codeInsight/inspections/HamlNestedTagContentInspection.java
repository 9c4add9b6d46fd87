/*
 * Reports a named HAML tag that has text on its own line and also nested content on later lines.
 * For each such tag, the visitor walks the children in order. It tracks whether the first
 * end-of-line has been passed and whether text came before it. The first non-blank, non-comment
 * child after that line produces one problem on the tag. For example, the children TEXT, EOL, then
 * a non-blank element give one report, while TEXT, EOL, then a comment give none.
 */
package org.jetbrains.plugins.haml.codeInsight.inspections;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.XmlElementVisitor;
import com.intellij.psi.xml.XmlTag;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.haml.HamlBundle;
import org.jetbrains.plugins.haml.psi.HAMLTokenTypes;
import org.jetbrains.plugins.haml.psi.impl.HAMLTagImpl;

public final class HamlNestedTagContentInspection extends LocalInspectionTool {

    public @NotNull PsiElementVisitor buildVisitor(@NotNull final ProblemsHolder holder,
                                                   final boolean isOnTheFly,
                                                   @NotNull LocalInspectionToolSession session) {
        return new XmlElementVisitor() {
            @Override
            public void visitXmlTag(@NotNull XmlTag tag) {
                if (!(tag instanceof HAMLTagImpl tagImpl) ||
                    tagImpl.isTagNameEmpty()) {
                    return;
                }

                boolean firstLine = true;
                boolean textOnFirstLine = false;
                for (final PsiElement element : tag.getChildren()) {
                    // Only TEXT that comes before the first EOL counts as inline content.
                    if (element.getNode().getElementType() == HAMLTokenTypes.TEXT && firstLine) {
                        textOnFirstLine = true;
                    } else if (element.getNode().getElementType() == HAMLTokenTypes.EOL) {
                        firstLine = false;
                    } else if (!firstLine && textOnFirstLine && !(element instanceof PsiComment) && !element.getText().trim().isEmpty()) {
                        holder.registerProblem(tag, HamlBundle.message("inspection.illegal.nesting.message", tag.getName()));
                        // Stopping here means each tag is reported at most once.
                        return;
                    }
                }
            }
        };
    }

}
