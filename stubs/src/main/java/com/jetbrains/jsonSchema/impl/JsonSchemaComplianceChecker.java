// Stand-in for the JSON schema plugin of the IDE platform: only the members this program calls.
package com.jetbrains.jsonSchema.impl;

import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElement;
import com.jetbrains.jsonSchema.extension.JsonLikePsiWalker;

public class JsonSchemaComplianceChecker {
  public JsonSchemaComplianceChecker(JsonSchemaObject rootSchema, ProblemsHolder holder, JsonLikePsiWalker walker,
                                     LocalInspectionToolSession session, JsonComplianceCheckerOptions options) {
  }

  /** Checks the element against the schema; the schema machinery is not here, so it finds nothing to report. */
  public void annotate(PsiElement element) {
  }

  protected void createWarnings(JsonSchemaAnnotatorChecker checker) {
  }
}
