/*
 * Runs the HAML nested tag content inspection, found among the localInspection extensions, against
 * fake tags built from leaf elements. Each fake tag is named p and holds a given list of children.
 * The inspection's visitor is applied to the tag, and the ProblemsHolder's results are returned.
 * The first case draws exactly one problem, on the tag itself, and every later case draws none.
 */
package org.jetbrains.plugins.haml.codeInsight.inspections;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.ide.plugins.HostLoader;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.impl.source.tree.LazyParseablePsiElement;
import com.intellij.psi.tree.IElementType;
import java.nio.file.Path;
import java.util.List;
import org.jetbrains.plugins.haml.psi.HAMLTokenTypes;
import org.jetbrains.plugins.haml.psi.impl.HAMLTagImpl;
import org.junit.jupiter.api.Test;

class HamlNestedTagContentInspectionTest {
  /**
   * An element type with no language, used for every child that is neither TEXT nor EOL.
   */
  private static final IElementType TAG = new IElementType("TAG", null);

  private static PsiElement leaf(IElementType type, String text) {
    return new LazyParseablePsiElement(type, text);
  }

  /**
   * nameEmpty drives isTagNameEmpty. getName is fixed to p, which appears as the argument in the
   * reported message.
   */
  private static HAMLTagImpl tag(boolean nameEmpty, PsiElement... children) {
    return new HAMLTagImpl() {
      @Override
      public boolean isTagNameEmpty() {
        return nameEmpty;
      }

      @Override
      public String getName() {
        return "p";
      }

      @Override
      public PsiElement[] getChildren() {
        return children;
      }
    };
  }

  private static List<ProblemDescriptor> inspect(HAMLTagImpl tag) throws Exception {
    LocalInspectionTool inspection = (LocalInspectionTool)new HostLoader(Path.of(".")).load().getExtensions("com.intellij.localInspection").stream()
      .filter(HamlNestedTagContentInspection.class::isInstance).findFirst().orElseThrow();
    // A holder with no file and isOnTheFly false; problems collect here as the visitor registers
    // them.
    ProblemsHolder holder = new ProblemsHolder(InspectionManager.getInstance(null), null, false);
    // The visitor is built with isOnTheFly false and no session.
    PsiElementVisitor visitor = inspection.buildVisitor(holder, false, null);
    // Only the tag itself is visited, so any problem must come from inspecting the tag's own
    // children.
    visitor.visitElement(tag);
    return holder.getResults();
  }

  @Test
  void textOnTheTagLineAndNestedContentIsReported() throws Exception {
    HAMLTagImpl nested = tag(false, leaf(HAMLTokenTypes.TEXT, "hello"), leaf(HAMLTokenTypes.EOL, "\n"), leaf(TAG, "%span"));
    List<ProblemDescriptor> problems = inspect(nested);
    assertEquals(1, problems.size());
    assertEquals(nested, problems.get(0).getPsiElement());
    // The template is the bundle key followed by the tag name in brackets, so no bundle text is
    // looked up.
    assertEquals("inspection.illegal.nesting.message [p]", problems.get(0).getDescriptionTemplate());

    // blank lines, comments, a nameless tag, or no text on the tag line are all fine
    assertEquals(0, inspect(tag(false, leaf(HAMLTokenTypes.TEXT, "hello"), leaf(HAMLTokenTypes.EOL, "\n"), leaf(TAG, "   "))).size());
    // A comment whose node holds the text "-# note". Placed after the line break, it must not
    // count as nested content.
    PsiComment comment = new PsiComment() {
      @Override
      public com.intellij.lang.ASTNode getNode() {
        return new LazyParseablePsiElement(TAG, "-# note");
      }
    };
    assertEquals(0, inspect(tag(false, leaf(HAMLTokenTypes.TEXT, "hello"), leaf(HAMLTokenTypes.EOL, "\n"), comment)).size());
    // The same children as the reported case, but the tag name is empty.
    assertEquals(0, inspect(tag(true, leaf(HAMLTokenTypes.TEXT, "hello"), leaf(HAMLTokenTypes.EOL, "\n"), leaf(TAG, "%span"))).size());
    // Only tag elements, and no TEXT, come before the line break.
    assertEquals(0, inspect(tag(false, leaf(TAG, "%b"), leaf(HAMLTokenTypes.EOL, "\n"), leaf(TAG, "%span"))).size());
  }
}
