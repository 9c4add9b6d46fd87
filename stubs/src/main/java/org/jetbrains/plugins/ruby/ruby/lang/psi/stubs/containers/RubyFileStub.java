// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.containers;

import com.intellij.psi.stubs.StubElement;
import java.util.Map;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RFile;

public interface RubyFileStub extends StubElement<RFile> {
  Map<String, String> getPragmas();
}
