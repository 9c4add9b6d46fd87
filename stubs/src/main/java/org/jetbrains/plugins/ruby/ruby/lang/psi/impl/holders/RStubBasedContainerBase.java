// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.holders;

import com.intellij.psi.stubs.StubElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

public interface RStubBasedContainerBase extends RContainer {
  StubElement getGreenStub();
}
