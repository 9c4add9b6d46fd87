// Stand-in for the JSON schema plugin of the IDE platform: only the members this program calls.
package com.jetbrains.jsonSchema.impl;

public class JsonValidationError {
  private final FixableIssueKind fixableIssueKind;

  public JsonValidationError(FixableIssueKind fixableIssueKind) {
    this.fixableIssueKind = fixableIssueKind;
  }

  public FixableIssueKind getFixableIssueKind() {
    return fixableIssueKind;
  }

  public enum FixableIssueKind {
    MissingProperty,
    MissingOptionalProperty,
    MissingOneOfProperty,
    MissingAnyOfProperty
  }
}
