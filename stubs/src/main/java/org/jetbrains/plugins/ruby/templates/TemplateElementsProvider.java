// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.templates;

import com.intellij.psi.tree.IElementType;
import java.util.Collection;

public interface TemplateElementsProvider {
  Collection<IElementType> getOuterElements();

  Collection<IElementType> getContinuationElements();

  Collection<IElementType> getEndElements();
}
