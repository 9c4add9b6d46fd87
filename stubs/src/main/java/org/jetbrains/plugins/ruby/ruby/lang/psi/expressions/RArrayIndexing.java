// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.expressions;

import java.util.List;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public interface RArrayIndexing extends RCall {
  RPsiElement getReceiver();

  List<RPsiElement> getIndexes();
}
