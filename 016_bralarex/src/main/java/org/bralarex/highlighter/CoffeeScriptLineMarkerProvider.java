/*
 * Adds method separators to CoffeeScript files when the editor's method-separator setting is on. A
 * function expression qualifies when its parent is a variable or an assignment and its nearest
 * enclosing argument list, class, property, function or file is the file itself. The separator is
 * anchored to the expression's first leaf.
 */
package org.bralarex.highlighter;

import com.intellij.codeInsight.daemon.DaemonCodeAnalyzerSettings;
import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.codeInsight.daemon.LineMarkerProvider;
import com.intellij.codeInsight.daemon.impl.LineMarkersPass;
import com.intellij.lang.javascript.psi.JSArgumentList;
import com.intellij.lang.javascript.psi.JSAssignmentExpression;
import com.intellij.lang.javascript.psi.JSFile;
import com.intellij.lang.javascript.psi.JSFunction;
import com.intellij.lang.javascript.psi.JSFunctionExpression;
import com.intellij.lang.javascript.psi.JSProperty;
import com.intellij.lang.javascript.psi.JSVariable;
import com.intellij.lang.javascript.psi.ecmal4.JSClass;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

import org.bralarex.file.CoffeeScriptFileType;
import org.jetbrains.annotations.NotNull;

public final class CoffeeScriptLineMarkerProvider implements LineMarkerProvider {

  @Override
  public LineMarkerInfo<?> getLineMarkerInfo(@NotNull final PsiElement element) {
    if (!DaemonCodeAnalyzerSettings.getInstance().SHOW_METHOD_SEPARATORS) return null;
    // An element with no containing file is not rejected here and goes on to the type checks
    // below.
    if (element.getContainingFile() != null && element.getContainingFile().getFileType() != CoffeeScriptFileType.COFFEE_SCRIPT_FILE_TYPE) return null;
    if (element instanceof JSFunctionExpression &&
        (element.getParent() instanceof JSVariable || element.getParent() instanceof JSAssignmentExpression)) {
      // Finds the nearest ancestor of any listed type. Only a result of JSFile leads to a marker,
      // so assignments nested in calls, classes, object properties or other functions get no
      // separator.
      PsiElement enclosing = PsiTreeUtil.getParentOfType(element, new Class[]{JSArgumentList.class, JSClass.class, JSFile.class, JSProperty.class, JSFunction.class});
      final PsiElement parent = element.getParent();
      if (parent == null) {
        return null;
      }
      boolean functionFound = false;
      // Scans the parent's children in order and stops at this element; reaching it, or a
      // function expression that appears before it, sets the flag.
      for (PsiElement sibling : parent.getChildren()) {
        if (sibling == element) {
          functionFound = true;
          break;
        }
        if (sibling instanceof JSFunctionExpression) {
          functionFound = true;
          break;
        }
      }
      if (enclosing instanceof JSFile && functionFound) {
        // The marker is placed on the deepest first descendant, the expression's first leaf token,
        // rather than on the composite expression.
        return LineMarkersPass.createMethodSeparatorLineMarker(PsiTreeUtil.getDeepestFirst(element), EditorColorsManager.getInstance());
      }
      return null;
    }
    return null;
  }
}
