// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.psi.PsiElement;

public final class LineMarkersPass {
  public static LineMarkerInfo<PsiElement> createMethodSeparatorLineMarker(PsiElement startFrom, EditorColorsManager colorsManager) {
    return new LineMarkerInfo<>(startFrom);
  }
}
