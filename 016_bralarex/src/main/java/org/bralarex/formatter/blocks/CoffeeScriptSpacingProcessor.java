/*
 * Computes the spacing between two adjacent child nodes of a CoffeeScript tree node by extending
 * the JavaScript spacing processor. The inherited type1/type2 and myChild1/myChild2 describe the
 * left and right node of the pair, and whatever is left in myResult is the answer. Most visit
 * methods first let the superclass compute a result, then overwrite it for CoffeeScript constructs
 * such as ranges, the word `not`, `then`, indent blocks and brace-less object literals. A few
 * overrides skip the superclass entirely. Options come from the common settings and from
 * CoffeeScriptCodeStyleSettings.
 */
package org.bralarex.formatter.blocks;

import com.intellij.formatting.Spacing;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.javascript.JSElementTypes;
import com.intellij.lang.javascript.JSStubElementTypes;
import com.intellij.lang.javascript.JSTokenTypes;
import com.intellij.lang.javascript.formatter.JSCodeStyleSettings;
import com.intellij.lang.javascript.formatter.JSSpacingProcessor;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.impl.source.tree.TreeUtil;
import com.intellij.psi.tree.IElementType;

import org.bralarex.formatter.CoffeeScriptCodeStyleSettings;
import org.bralarex.lang.lexer.CoffeeScriptTokenTypes;
import org.bralarex.lang.parser.CoffeeScriptElementTypes;

public class CoffeeScriptSpacingProcessor extends JSSpacingProcessor {
  /**
   * The `not` keyword shares the EXCL token type with `!`, so the node text is compared against
   * this word to tell the two apart.
   */
  private static final String EXCL_WORD = "not";

  /**
   * Read once in the constructor; holds the CoffeeScript-only options such as range, index and
   * object brace spacing.
   */
  private final CoffeeScriptCodeStyleSettings myCoffeeScriptCodeStyleSettings;

  public CoffeeScriptSpacingProcessor(ASTNode parent,
                                      ASTNode child1,
                                      ASTNode child2,
                                      CodeStyleSettings settings,
                                      Language dialect) {
    super(parent, child1, child2, settings, dialect, settings.getCustomSettings(JSCodeStyleSettings.class));
    myCoffeeScriptCodeStyleSettings = settings.getCustomSettings(CoffeeScriptCodeStyleSettings.class);
  }

  /**
   * The empty-array check comes first, so `[]` stays `[]` even when
   * SPACE_WITHIN_ARRAY_INITIALIZER_BRACES is on. With that option on, `[1, 2]` becomes `[ 1, 2 ]`.
   */
  @Override
  public void visitArrayLiteralExpression(ASTNode node) {
    super.visitArrayLiteralExpression(node);

    if (type1 == JSTokenTypes.LBRACKET && type2 == JSTokenTypes.RBRACKET) {
      myResult = Spacing.createSpacing(0, 0, 0, myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
    }
    else if (myCommonSettings.SPACE_WITHIN_ARRAY_INITIALIZER_BRACES &&
             (type1 == JSTokenTypes.LBRACKET || type2 == JSTokenTypes.RBRACKET)) {
      myResult = Spacing.createSpacing(1, 1, 0, myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
    }
  }

  @Override
  public void visitElement(ASTNode node) {
    super.visitElement(node);

    // For a RANGE node with SPACE_WITHIN_RANGE_BRACKETS on, `[1..5]` becomes `[ 1..5 ]`. Otherwise
    // the superclass result stands.
    if (node.getElementType() == CoffeeScriptElementTypes.RANGE) {
      if (myCoffeeScriptCodeStyleSettings.SPACE_WITHIN_RANGE_BRACKETS &&
          (type1 == JSTokenTypes.LBRACKET || type2 == JSTokenTypes.RBRACKET)) {
        myResult = Spacing.createSpacing(1, 1, 0, myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
      }
    }
    else if (node.getElementType() == CoffeeScriptElementTypes.VARIABLE) {
      // This calls the superclass visitVariable directly, not this class's override, so
      // processAssignmentStatement does not run for VARIABLE nodes.
      super.visitVariable(node);
      if (type1 == CoffeeScriptTokenTypes.EQ || type2 == CoffeeScriptTokenTypes.EQ) {
        // When the right side of `=` is an OBJECT node, line breaks are kept regardless of
        // KEEP_LINE_BREAKS, so a multi-line object after `=` is not pulled onto the `=` line.
        final boolean keepBlankLines = type2 == CoffeeScriptElementTypes.OBJECT || myCommonSettings.KEEP_LINE_BREAKS;
        final int spaceCount = (myCommonSettings.SPACE_AROUND_ASSIGNMENT_OPERATORS ? 1 : 0);
        myResult = Spacing.createSpacing(spaceCount, spaceCount, 0, keepBlankLines, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
      }
    }
  }

  @Override
  public void visitIndexedPropertyAccessExpression(ASTNode node) {
    super.visitIndexedPropertyAccessExpression(node);
    // With SPACE_WITHIN_INDEX_BRACKETS on, `a[0]` becomes `a[ 0 ]`.
    if (myCoffeeScriptCodeStyleSettings.SPACE_WITHIN_INDEX_BRACKETS &&
        (type1 == JSTokenTypes.LBRACKET || type2 == JSTokenTypes.RBRACKET)) {
      myResult = Spacing.createSpacing(1, 1, 0, myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
    }
  }

  @Override
  public void visitExportDefaultAssignment(ASTNode node) {
    super.visitExportDefaultAssignment(node);
    // After `default`, an object literal gets exactly one space, and existing line breaks are
    // always kept.
    if (type1 == JSTokenTypes.DEFAULT_KEYWORD && type2 == JSStubElementTypes.OBJECT_LITERAL_EXPRESSION) {
      myResult = Spacing.createSpacing(1, 1, 0, true, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
    }
  }

  @Override
  public void visitObjectLiteralExpression(ASTNode node) {
    super.visitObjectLiteralExpression(node);

    // Empty `{}` always stays tight; with SPACE_WITHIN_OBJECT_BRACES on, `{a: 1}` becomes `{ a: 1
    // }`.
    if (type1 == JSTokenTypes.LBRACE && type2 == JSTokenTypes.RBRACE) {
      myResult = Spacing.createSpacing(0, 0, 0, myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
    }
    else if (myCoffeeScriptCodeStyleSettings.SPACE_WITHIN_OBJECT_BRACES &&
             (type1 == JSTokenTypes.LBRACE || type2 == JSTokenTypes.RBRACE)) {
      myResult = Spacing.createSpacing(1, 1, 0, myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
    }
  }

  @Override
  protected boolean getSpaceAroundOption(IElementType opSign) {
    // Returning true when either side is the word `not` means the space-around option counts as
    // enabled for it, so `not a` is never joined into `nota`.
    if (opSign == JSTokenTypes.EXCL && (myChild1.getText().equals(EXCL_WORD) || myChild2.getText().equals(EXCL_WORD))) {
      return true;
    }

    return super.getSpaceAroundOption(opSign);
  }

  @Override
  protected void setUnaryOperatorSpacing(IElementType opType) {
    // An EXCL token longer than one character can only be the word form, so `not x` gets one space
    // while `!x` follows the superclass unary rule.
    if (myChild1.getElementType() == JSTokenTypes.EXCL && myChild1.getTextLength() > 1) {
      setSingleSpace(true);
    }
    else {
      super.setUnaryOperatorSpacing(opType);
    }
  }

  protected void setBraceSpace(boolean needSpaceSetting, int braceStyleSetting, TextRange textRange) {
    // Whatever follows an end-of-line comment must start on a new line, so at least one line feed
    // is required and the brace options are not consulted.
    if (type1 == JSTokenTypes.END_OF_LINE_COMMENT) {
      myResult = Spacing.createSpacing(0, 0, 1, myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
      return;
    }

    int spaces = needSpaceSetting ? 1 : 0;
    // For NEXT_LINE_IF_WRAPPED with a range, a line feed is inserted only when that range itself
    // spans several lines.
    if (braceStyleSetting == CodeStyleSettings.NEXT_LINE_IF_WRAPPED && textRange != null) {
      myResult = Spacing.createDependentLFSpacing(spaces,
                                                  spaces,
                                                  textRange,
                                                  myCommonSettings.KEEP_LINE_BREAKS,
                                                  myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
    }
    else {
      // END_OF_LINE, and NEXT_LINE_IF_WRAPPED without a range, give 0 line breaks; any other brace
      // style gives 1. Existing breaks are kept and no blank lines are allowed.
      int lineBreaks = braceStyleSetting != CodeStyleSettings.END_OF_LINE &&
                       braceStyleSetting != CodeStyleSettings.NEXT_LINE_IF_WRAPPED ? 1 : 0;

      myResult = Spacing.createSpacing(spaces, spaces, lineBreaks, true, 0);
    }
  }

  public void visitCallExpression(ASTNode node) {
    // Only argument lists written with parentheses are handled, and the existing layout is
    // preserved. `f (x)` keeps its single space because a WHITE_SPACE node follows the callee,
    // while `f(x)` stays tight. No superclass call is made.
    if (myChild2 != null && myChild2.getText().startsWith("(") && type2 == JSElementTypes.ARGUMENT_LIST) {
      ASTNode nodeBetween = myChild1.getTreeNext();
      setSingleSpace(nodeBetween != null && nodeBetween.getElementType() == JSTokenTypes.WHITE_SPACE);
    }
  }

  @Override
  public void visitParameterList(ASTNode node) {
    // Both parentheses use dependent spacing with false as the third argument, where argument
    // lists pass KEEP_LINE_BREAKS. Only pairs not touching a parenthesis reach the superclass.
    if (type1 == JSTokenTypes.LPAR) {
      setDependentSpacingIfNecessary(myCommonSettings.METHOD_PARAMETERS_LPAREN_ON_NEXT_LINE,
                                     myCommonSettings.SPACE_WITHIN_METHOD_PARENTHESES, false, 0);
    }
    else if (type2 == JSTokenTypes.RPAR) {
      setDependentSpacingIfNecessary(myCommonSettings.METHOD_PARAMETERS_RPAREN_ON_NEXT_LINE, myCommonSettings.SPACE_WITHIN_METHOD_PARENTHESES,
                                     false, 0);
    }
    else {
      super.visitParameterList(node);
    }
  }

  @Override
  public void visitArgumentList(ASTNode node) {
    if (type1 == JSTokenTypes.LPAR) {
      setDependentSpacingIfNecessary(myCommonSettings.CALL_PARAMETERS_LPAREN_ON_NEXT_LINE, myCommonSettings.SPACE_WITHIN_METHOD_CALL_PARENTHESES,
                                     myCommonSettings.KEEP_LINE_BREAKS, 0);
    }
    else if (type2 == JSTokenTypes.RPAR) {
      setDependentSpacingIfNecessary(myCommonSettings.CALL_PARAMETERS_RPAREN_ON_NEXT_LINE, myCommonSettings.SPACE_WITHIN_METHOD_CALL_PARENTHESES,
                                     myCommonSettings.KEEP_LINE_BREAKS, 0);
    }
    else {
      super.visitArgumentList(node);
    }
  }

  public void visitProperty(ASTNode node) {
    // Spacing around the property colon never allows blank lines.
    if (type2 == JSTokenTypes.COLON) {
      int spaces = myCoffeeScriptCodeStyleSettings.SPACE_BEFORE_PROPERTY_COLON ? 1 : 0;
      myResult = Spacing.createSpacing(spaces, spaces, 0, myCommonSettings.KEEP_LINE_BREAKS, 0);
    }
    else if (type1 == JSTokenTypes.COLON) {
      final int spaces = myCoffeeScriptCodeStyleSettings.SPACE_AFTER_PROPERTY_COLON ? 1 : 0;
      // An object literal counts as braced only when its first child is a BRACE_START token.
      final boolean withBraces = (myChild2.getFirstChildNode() != null && myChild2.getFirstChildNode().getElementType() == CoffeeScriptTokenTypes.BRACE_START);
      // A brace-less nested object value, as in `a:` followed by indented `b: 1`, requires at
      // least one line feed after the colon, so its properties stay on the following lines.
      if (myChild2.getElementType() == JSStubElementTypes.OBJECT_LITERAL_EXPRESSION && !withBraces) {
        myResult = Spacing.createSpacing(spaces, spaces, 1, myCommonSettings.KEEP_LINE_BREAKS, 0);
      }
      else {
        myResult = Spacing.createSpacing(spaces, spaces, 0, myCommonSettings.KEEP_LINE_BREAKS, 0);
      }
    }
  }

  @Override
  public void visitFunctionDeclaration(ASTNode node) {
    super.visitFunctionDeclaration(node);

    // With KEEP_SIMPLE_METHODS_IN_ONE_LINE on, an indent-block body breaks to a new line only when
    // the whole function's text range spans lines, so a one-line function stays on one line.
    if (type2 == CoffeeScriptElementTypes.INDENT_BLOCK) {
      if (myCommonSettings.KEEP_SIMPLE_METHODS_IN_ONE_LINE) {
        myResult = Spacing.createDependentLFSpacing(0, 1,
                                                    myParent.getTextRange(),
                                                    myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
      }
    }
    else if (type2 == CoffeeScriptElementTypes.EXPRESSION_STATEMENT && !myCommonSettings.KEEP_SIMPLE_METHODS_IN_ONE_LINE &&
             !myChild2.getText().contains("\n")) {
      myResult = Spacing.createSpacing(1, 1, 0, myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
    }
  }

  @Override
  public void visitIfStatement(ASTNode node) {
    super.visitIfStatement(node);
    if (type2 == JSTokenTypes.ELSE_KEYWORD) {
      // The superclass result is replaced only when a THEN token precedes the `else` among its
      // siblings, i.e. the one-line form `if a then b else c`.
      final ASTNode thenKeyword = TreeUtil.findSiblingBackward(myChild2, CoffeeScriptTokenTypes.THEN);
      if (thenKeyword != null) {
        forceLineBreakSpace(false, myCommonSettings.SPACE_BEFORE_ELSE_KEYWORD);
      }
    }
  }

  @Override
  public void visitCaseClause(ASTNode node) {
    // In `when x then y`, `then` is followed by a single space and the superclass is skipped.
    if (type1 == CoffeeScriptTokenTypes.THEN) {
      setSingleSpace(true);
      return;
    }
    super.visitCaseClause(node);
  }

  @Override
  public void visitFile(ASTNode root) {
    // At file level the semicolon and comment rules take priority; the superclass runs only when
    // neither applies.
    if (!processSemicolonOrComment()) super.visitFile(root);
  }

  @Override
  public void visitVariable(ASTNode node) {
    super.visitVariable(node);

    // Runs after the superclass, so a brace-less object after `=` overrides the ordinary
    // assignment spacing.
    processAssignmentStatement();
  }

  @Override
  public void visitAssignmentExpression(ASTNode node) {
    super.visitAssignmentExpression(node);

    processAssignmentStatement();
  }

  @Override
  protected void processBlock() {
    if (!processSemicolonOrComment()) {
      super.processBlock();
    }
  }

  /**
   * A right-hand object whose first child is a PROPERTY has no brace, as in `config =` followed by
   * indented `a: 1`. It needs at least one line feed after `=`, with spaces around `=` set by
   * SPACE_AROUND_ASSIGNMENT_OPERATORS.
   */
  private void processAssignmentStatement() {
    if (type1 == CoffeeScriptTokenTypes.EQ && type2 == JSStubElementTypes.OBJECT_LITERAL_EXPRESSION) {
      final ASTNode probableBrace = myChild2.getFirstChildNode();
      if (probableBrace != null && probableBrace.getElementType() == CoffeeScriptElementTypes.PROPERTY) {
        int spaces = (myCommonSettings.SPACE_AROUND_ASSIGNMENT_OPERATORS ? 1 : 0);
        myResult = Spacing.createSpacing(spaces, spaces, 1, myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
      }
    }
  }

  /**
   * Returns true only when it has set spacing for a semicolon or line comment on the right, so
   * callers skip their superclass logic. A line comment gets one space before it, as in `x = 1 #
   * note`.
   */
  private boolean processSemicolonOrComment() {
    if (type2 == CoffeeScriptTokenTypes.SEMICOLON) {
      setSingleSpace(false);
    }
    else if (type2 == CoffeeScriptTokenTypes.LINE_COMMENT) {
      myResult = Spacing.createSpacing(1, 1, 0, myCommonSettings.KEEP_LINE_BREAKS, myCommonSettings.KEEP_BLANK_LINES_IN_CODE);
    }
    else {
      return false;
    }
    return true;
  }
}
