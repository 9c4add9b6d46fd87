// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.documentation.rendering;

import com.intellij.openapi.project.Project;
import java.util.Collection;
import java.util.List;

public class CompositeDocumentationItem {
  public CompositeDocumentationItem(Project project, List<String> lines, Object context) {
  }

  /** Rendering documentation is the Ruby plugin's work, which is not here: no items. */
  public Collection<RenderedDocumentationItem> buildRenderedDocumentationStructure(List<String> lines) {
    return new java.util.ArrayList<>();
  }
}
