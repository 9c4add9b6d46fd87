// Stand-in for the JSON schema plugin of the IDE platform: only the members this program calls.
package com.jetbrains.jsonSchema.impl;

import com.intellij.psi.PsiElement;
import java.util.Map;

public class JsonSchemaAnnotatorChecker {
  private final Map<PsiElement, JsonValidationError> errors;

  public JsonSchemaAnnotatorChecker(JsonSchemaAnnotatorChecker checker, Map<PsiElement, JsonValidationError> errors) {
    this.errors = errors;
  }

  public Map<PsiElement, JsonValidationError> getErrors() {
    return errors;
  }

  public boolean isCorrect() {
    return errors.isEmpty();
  }
}
