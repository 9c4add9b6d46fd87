/*
 * Runs the registered Slim annotator over a hand-built file of indentation, text and end-of-line
 * leaves and compares the annotations it creates. file builds the tree: each leaf's node is a
 * dynamic proxy, leaves reach one another through getNextSibling and the file through getParent,
 * and each leaf prints as leaf followed by its index. The holder adds severity, message and the
 * element given to range(PsiElement) to a list when create is called, so the assertion sees the
 * annotations in creation order.
 */
package org.jetbrains.plugins.slim.annotator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.lang.ASTNode;
import com.intellij.lang.annotation.AnnotationBuilder;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.plugins.slim.psi.SlimTokenTypes;
import org.junit.jupiter.api.Test;

class SlimAnnotatorTest {
  /**
   * An element type with no language, used for every ordinary text leaf.
   */
  private static final IElementType TEXT = new IElementType("TEXT", null);

  /** A file whose children are the given leaves, each a (type, text) pair. */
  private static PsiFile file(Object... typesAndTexts) {
    List<PsiElement> leaves = new ArrayList<>();
    PsiFile file = new PsiFile() {
      @Override
      public FileViewProvider getViewProvider() {
        return null;
      }

      @Override
      public PsiElement getFirstChild() {
        return leaves.isEmpty() ? null : leaves.get(0);
      }
    };
    for (int i = 0; i < typesAndTexts.length; i += 2) {
      IElementType type = (IElementType)typesAndTexts[i];
      String text = (String)typesAndTexts[i + 1];
      int index = i / 2;
      ASTNode node = (ASTNode)Proxy.newProxyInstance(ASTNode.class.getClassLoader(), new Class<?>[]{ASTNode.class},
                                                     (proxy, method, args) -> method.getName().equals("getElementType") ? type : text);
      leaves.add(new PsiElement() {
        @Override
        public PsiElement getParent() {
          return file;
        }

        @Override
        public PsiElement getNextSibling() {
          // index is this leaf's position among the pairs, so the next sibling is the following
          // pair and the last leaf has none.
          return index + 1 < leaves.size() ? leaves.get(index + 1) : null;
        }

        @Override
        public ASTNode getNode() {
          return node;
        }

        @Override
        public String toString() {
          return "leaf" + index;
        }
      });
    }
    return file;
  }

  @Test
  void reportsIndentationErrorsAndWarnings() throws Exception {
    // Picks the SlimAnnotator from all annotator extensions; orElseThrow fails the test if none is
    // registered.
    Annotator annotator = (Annotator)new HostLoader(Path.of(".")).load().getExtensions("com.intellij.annotator").stream()
      .filter(SlimAnnotator.class::isInstance).findFirst().orElseThrow();
    List<String> reported = new ArrayList<>();
    AnnotationHolder holder = new AnnotationHolder() {
      @Override
      public AnnotationBuilder newAnnotation(HighlightSeverity severity, String message) {
        return builder(severity + " " + message);
      }

      @Override
      public AnnotationBuilder newSilentAnnotation(HighlightSeverity severity) {
        return builder(severity.toString());
      }

      private AnnotationBuilder builder(String text) {
        return new AnnotationBuilder() {
          private String at = "";

          @Override
          public AnnotationBuilder range(PsiElement element) {
            at = " at " + element;
            return this;
          }

          @Override
          public AnnotationBuilder range(TextRange range) {
            return this;
          }

          @Override
          public AnnotationBuilder textAttributes(TextAttributesKey key) {
            return this;
          }

          @Override
          public void create() {
            reported.add(text + at);
          }
        };
      }
    };
    IElementType indent = SlimTokenTypes.INDENT, eol = SlimTokenTypes.EOL;
    // Leaves are numbered by pair: leaf0 is the first indent, and each full line adds three, so
    // the 5-space and 6-space indents are leaf6 and leaf9.
    annotator.annotate(file(indent, " ", TEXT, "p", eol, "\n",
                            indent, "    ", TEXT, "a", eol, "\n",      // step 4
                            indent, "     ", TEXT, "b", eol, "\n",     // 5: one extra
                            indent, "      ", TEXT, "c", eol, "\n",    // 6 against 4: two missing
                            indent, "\t", TEXT, "d", eol, "\n",        // a tab is 4: fine
                            indent, "  ", eol, "\n",                   // empty line: not checked
                            indent, "        ", TEXT, "e"),             // one step deeper: fine
                       holder);
    // Only the single space on the first line is an error. The 5-space line is one past step 4,
    // and the 6-space line is two short of 8, while the tab, the empty line and the 8-space line
    // report nothing.
    assertEquals(List.of("ERROR slim.indentation.at.file.beginning at leaf0",
                         "WARNING slim.wrong.indentation.extra [1, 4] at leaf6",
                         "WARNING slim.wrong.indentation.missing [2, 4] at leaf9"), reported);
  }
}
