// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInspection;

import com.intellij.psi.PsiElement;

/** A problem found in a range of elements, with its message and fixes. */
public class ProblemDescriptor {
  private final PsiElement myStartElement;
  private final PsiElement myEndElement;
  private final String myDescription;
  private final ProblemHighlightType myHighlightType;
  private final LocalQuickFix[] myFixes;

  public ProblemDescriptor(PsiElement startElement, PsiElement endElement, String description, ProblemHighlightType highlightType,
                           LocalQuickFix[] fixes) {
    myStartElement = startElement;
    myEndElement = endElement;
    myDescription = description;
    myHighlightType = highlightType;
    myFixes = fixes;
  }

  public PsiElement getStartElement() {
    return myStartElement;
  }

  public PsiElement getPsiElement() {
    return myStartElement;
  }

  public PsiElement getEndElement() {
    return myEndElement;
  }

  public String getDescriptionTemplate() {
    return myDescription;
  }

  public LocalQuickFix[] getFixes() {
    return myFixes;
  }
}
