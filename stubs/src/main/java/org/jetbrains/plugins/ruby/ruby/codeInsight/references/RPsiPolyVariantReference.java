// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.references;

import com.intellij.psi.PsiPolyVariantReference;

public interface RPsiPolyVariantReference extends PsiPolyVariantReference {
}
