// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.iterators;

import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ScopeHolder;

public interface RCodeBlock extends ScopeHolder {
}
