// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.formatter;

import com.intellij.formatting.Spacing;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;
import com.intellij.psi.tree.IElementType;

/** Computes the spacing between two children of a JavaScript node; the JavaScript spacing rules are not here, so each visit leaves the result as it is. */
public class JSSpacingProcessor {
  protected final ASTNode myParent;
  protected final ASTNode myChild1;
  protected final ASTNode myChild2;
  protected final IElementType type1;
  protected final IElementType type2;
  protected final CommonCodeStyleSettings myCommonSettings;
  protected Spacing myResult;

  public JSSpacingProcessor(ASTNode parent, ASTNode child1, ASTNode child2, CodeStyleSettings settings, Language dialect,
                            JSCodeStyleSettings jsSettings) {
    myParent = parent;
    myChild1 = child1;
    myChild2 = child2;
    type1 = child1 == null ? null : child1.getElementType();
    type2 = child2 == null ? null : child2.getElementType();
    myCommonSettings = settings.getCommonSettings(dialect);
  }

  public void visitElement(ASTNode node) {
  }

  public void visitFile(ASTNode node) {
  }

  public void visitArrayLiteralExpression(ASTNode node) {
  }

  public void visitObjectLiteralExpression(ASTNode node) {
  }

  public void visitIndexedPropertyAccessExpression(ASTNode node) {
  }

  public void visitExportDefaultAssignment(ASTNode node) {
  }

  public void visitVariable(ASTNode node) {
  }

  public void visitAssignmentExpression(ASTNode node) {
  }

  public void visitParameterList(ASTNode node) {
  }

  public void visitArgumentList(ASTNode node) {
  }

  public void visitFunctionDeclaration(ASTNode node) {
  }

  public void visitIfStatement(ASTNode node) {
  }

  public void visitCaseClause(ASTNode node) {
  }

  protected void processBlock() {
  }

  /**
   * This is always false here, whatever the operator, while the plug-in answers from the code
   * style's space-around-operator settings.
   */
  protected boolean getSpaceAroundOption(IElementType opSign) {
    return false;
  }

  /**
   * The operator is ignored, so every unary operator gets no space here, unlike the plug-in, whose
   * unary spacing depends on the operator.
   */
  protected void setUnaryOperatorSpacing(IElementType opType) {
    setSingleSpace(false);
  }

  protected void setSingleSpace(boolean needSpace) {
    int spaces = needSpace ? 1 : 0;
    myResult = Spacing.createSpacing(spaces, spaces, 0, myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
  }

  protected void forceLineBreakSpace(boolean lineBreak, boolean space) {
    int spaces = space ? 1 : 0;
    myResult = Spacing.createSpacing(spaces, spaces, lineBreak ? 1 : 0, myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
  }

  protected void setDependentSpacingIfNecessary(boolean onNextLine, boolean space, boolean keepLineBreaks, int keepBlankLines) {
    int spaces = space ? 1 : 0;
    myResult = Spacing.createSpacing(spaces, spaces, onNextLine ? 1 : 0, keepLineBreaks, keepBlankLines);
  }
}
