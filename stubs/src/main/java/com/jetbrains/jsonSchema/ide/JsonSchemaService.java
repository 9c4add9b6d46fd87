// Stand-in for the JSON schema plugin of the IDE platform: only the members this program calls.
package com.jetbrains.jsonSchema.ide;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.jetbrains.jsonSchema.impl.JsonSchemaObject;

public interface JsonSchemaService {
  JsonSchemaObject getSchemaObject(PsiFile file);

  final class Impl {
    private static final JsonSchemaService noSchemas = file -> null;

    /** The schema service of the project; no schemas are set up here, so it finds none. */
    public static JsonSchemaService get(Project project) {
      return noSchemas;
    }
  }
}
