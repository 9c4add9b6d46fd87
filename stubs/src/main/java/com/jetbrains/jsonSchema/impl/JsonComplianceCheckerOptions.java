// Stand-in for the JSON schema plugin of the IDE platform: only the members this program calls.
package com.jetbrains.jsonSchema.impl;

public class JsonComplianceCheckerOptions {
  public JsonComplianceCheckerOptions(boolean caseInsensitiveEnumCheck) {
  }
}
