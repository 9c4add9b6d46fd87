// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.tree;

import com.intellij.lang.Language;
import com.intellij.psi.StubBuilder;
import com.intellij.psi.stubs.DefaultStubBuilder;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;
import java.io.IOException;

public class IStubFileElementType<T extends StubElement> extends IFileElementType {
  public IStubFileElementType(String debugName, Language language) {
    super(debugName, language);
  }

  public StubBuilder getBuilder() {
    return new DefaultStubBuilder();
  }

  public String getExternalId() {
    return "psi.file";
  }

  public int getStubVersion() {
    return 0;
  }

  public void serialize(T stub, StubOutputStream dataStream) throws IOException {
  }

  /**
   * Gives null, where the platform gives a new file stub.
   */
  public T deserialize(StubInputStream dataStream, StubElement parentStub) throws IOException {
    return null;
  }
}
