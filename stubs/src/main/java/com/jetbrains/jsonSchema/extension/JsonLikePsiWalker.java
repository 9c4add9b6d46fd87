// Stand-in for the JSON schema plugin of the IDE platform: only the members this program calls.
package com.jetbrains.jsonSchema.extension;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.jsonSchema.impl.JsonSchemaObject;
import java.util.Collection;
import java.util.List;

public interface JsonLikePsiWalker {
  /** The roots of the documents in the file; none is parsed here. */
  default Collection<PsiElement> getRoots(PsiFile file) {
    return List.of();
  }

  /** The walker for the element's language; no walkers are set up here. */
  static JsonLikePsiWalker getWalker(PsiElement element, JsonSchemaObject schemaObject) {
    return null;
  }
}
