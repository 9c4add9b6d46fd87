// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes;

import com.intellij.psi.PsiPolyVariantReference;

public interface RAssocKeyValueReference extends PsiPolyVariantReference {
}
