// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyExpressionCodeFragment;

public interface RubyExpressionCodeFragmentImpl extends RubyExpressionCodeFragment {
}
