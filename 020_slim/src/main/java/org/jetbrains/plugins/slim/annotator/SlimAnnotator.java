/*
 * Reports indentation problems and colors attribute names in Slim files. The tab width from the
 * file's code style goes, with the holder, into a fresh visitor that the given element accepts.
 * For the file itself, the visitor scans every leaf in order, takes the first indent before real
 * content as the indent step, checks later indents against it, then visits the file's children.
 */
package org.jetbrains.plugins.slim.annotator;

import com.intellij.application.options.CodeStyle;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.progress.ProgressIndicatorProvider;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.slim.SlimBundle;
import org.jetbrains.plugins.slim.SlimHighlighter;
import org.jetbrains.plugins.slim.psi.SlimTokenTypes;
import org.jetbrains.plugins.slim.psi.SlimVisitor;
import org.jetbrains.plugins.slim.psi.impl.SlimAttrNameImpl;
import org.jetbrains.plugins.slim.psi.impl.SlimAttributeImpl;

/**
 * Annotates slim indentation and html attributes.
 */
final class SlimAnnotator implements Annotator {
  @Override
  public void annotate(@NotNull final PsiElement psiElement, @NotNull final AnnotationHolder holder) {
    // getIndent needs the tab width to turn tab characters in an indent into columns.
    final CodeStyleSettings settings = CodeStyle.getSettings(psiElement.getContainingFile());
    final CommonCodeStyleSettings.IndentOptions indentOptions = settings.getIndentOptions();
    SlimAnnotatorVisitor visitor = new SlimAnnotatorVisitor(holder, indentOptions.TAB_SIZE);
    psiElement.accept(visitor);
  }

  private static final class SlimAnnotatorVisitor extends PsiElementVisitor implements SlimVisitor {
    private final int myTabSize;
    private final AnnotationHolder myHolder;
    private final IElementType myIndentTokenType;
    private final IElementType myEolTokenType;
    private final TokenSet myCommentTypes;

    SlimAnnotatorVisitor(@NotNull AnnotationHolder holder, int tabSize) {
      myHolder = holder;
      myIndentTokenType = SlimTokenTypes.INDENT;
      myEolTokenType = SlimTokenTypes.EOL;
      myCommentTypes = SlimTokenTypes.COMMENTS;
      myTabSize = tabSize;
    }

    @Override
    public void visitFile(@NotNull final PsiFile file) {
      // indentStep stays -1 until the first indent before content is met; prevStepIndent is the
      // last level, always a multiple of the step.
      int prevStepIndent = 0;
      int indentStep = -1;
      PsiElement leaf = PsiTreeUtil.getDeepestFirst(file);
      // getDeepestFirst returns the file itself when it has no children, so an empty file has
      // nothing to check.
      if (leaf instanceof PsiFile) return;
      PsiElement nextLeaf = PsiTreeUtil.nextLeaf(leaf);
      // An indent as the very first leaf is an error of its own; the loop starts at the second
      // leaf, so this indent never becomes the step.
      if (leaf.getNode().getElementType() == myIndentTokenType) {
        myHolder.newAnnotation(HighlightSeverity.ERROR, SlimBundle.message("slim.indentation.at.file.beginning"))
          .range(leaf)
          .create();
      }
      leaf = nextLeaf;
      nextLeaf = leaf != null ? PsiTreeUtil.nextLeaf(leaf) : null;
      while (leaf != null) {
        IElementType leafType = leaf.getNode().getElementType();
        // Only indents that have a following leaf are checked
        if (leafType == myIndentTokenType && nextLeaf != null) {
          // Get type of the next meaningful part
          IElementType nextLeafType = nextLeaf.getNode().getElementType();
          // This is an empty line if it is an indent followed by a line end or EOF or a comment
          if (nextLeafType != myEolTokenType && !myCommentTypes.contains(nextLeafType)) {
            String currentIndentText = leaf.getText();
            int currentIndentLength = getIndent(currentIndentText);
            if (indentStep < 0) {
              // First meaningful indent
              indentStep = prevStepIndent = currentIndentLength;
            }
            else {
              // Subsequent meaningful indent
              int diff = currentIndentLength - prevStepIndent;
              // Warns when the width is not a step multiple or goes more than one step deeper. For
              // step 4 and level 4, width 5 gives diff 1, shown as 1 extra; width 7 gives diff 3,
              // at least half the step, shown as 1 missing.
              if (currentIndentLength % indentStep != 0 || diff > indentStep) {
                // A dedent's negative diff is moved into the step range: level 8 and width 5 give
                // -3, then 1, shown as 1 extra.
                if (diff < 0) diff += indentStep;
                String message;
                if (diff < indentStep / 2) {
                  message = SlimBundle.message("slim.wrong.indentation.extra", diff, indentStep);
                }
                else {
                  message = SlimBundle.message("slim.wrong.indentation.missing", indentStep - diff, indentStep);
                }
                myHolder.newAnnotation(HighlightSeverity.WARNING, message).range(leaf).create();
              }
              // Snapping down to a step multiple makes width 5 with step 4 count as level 4, so
              // one bad line does not shift the baseline for later lines.
              prevStepIndent = currentIndentLength / indentStep * indentStep;
            }
          }
        }
        leaf = nextLeaf;
        nextLeaf = leaf != null ? PsiTreeUtil.nextLeaf(leaf) : null;
      }
      file.acceptChildren(this);
    }

    @Override
    public void visitElement(@NotNull PsiElement element) {
      // Lets a cancelled highlighting pass stop the walk early.
      ProgressIndicatorProvider.checkCanceled();
      super.visitElement(element);
    }

    @Override
    public void visitSlimAttribute(SlimAttributeImpl attribute) {
      final XmlElement element = attribute.getNameElement();
      if (element instanceof SlimAttrNameImpl) {
        final TextRange attrNameRange;
        final SlimAttrNameImpl name = (SlimAttrNameImpl)element;
        final int startOffset = name.getStartOffset();
        final TreeElement next = name.getTreeNext();
        // If an equals sign directly follows the name, the range runs through it, so the sign gets
        // the attribute color too.
        if (next != null && next.getElementType() == SlimTokenTypes.EQUALS) {
          attrNameRange = new TextRange(startOffset, next.getTextOffset() + next.getTextLength());
        }
        else {
          attrNameRange = new TextRange(name.getStartOffset(), name.getStartOffset() + name.getTextLength());
        }
        // A silent annotation has no message; it only applies the attribute coloring.
        myHolder.newSilentAnnotation(HighlightSeverity.INFORMATION).range(attrNameRange).textAttributes(SlimHighlighter.TAG_ATTR_KEY)
          .create();
      }
    }

    /**
     * Spaces add one column and a tab jumps to the next tab stop; with tab size 4, two spaces, a
     * tab and a space give 2, then 4, then 5.
     */
    private int getIndent(final String indentText) {
      int indent = 0;
      final int length = indentText.length();
      for (int i = 0; i < length; i++) {
        if (indentText.charAt(i) == '\t') {
          indent = (indent / myTabSize + 1) * myTabSize;
        }
        else {
          indent++;
        }
      }
      return indent;
    }
  }
}
