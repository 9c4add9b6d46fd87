// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.impl.containers;

import com.intellij.psi.stubs.StubElement;
import java.util.List;
import java.util.Map;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.RFileImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.containers.RubyFileStub;

/** The stub of a Ruby file: it keeps the file and pragmas it is given. */
public class RubyFileStubImpl implements RubyFileStub {
  private final RFileImpl myFile;
  private final Map<String, String> myPragmas;

  public RubyFileStubImpl(Map<String, String> pragmas) {
    this(null, pragmas);
  }

  public RubyFileStubImpl(RFileImpl file, Map<String, String> pragmas) {
    myFile = file;
    myPragmas = pragmas;
  }

  @Override
  public RFileImpl getPsi() {
    return myFile;
  }

  @Override
  public List<StubElement<?>> getChildrenStubs() {
    return List.of();
  }

  @Override
  public Map<String, String> getPragmas() {
    return myPragmas;
  }
}
