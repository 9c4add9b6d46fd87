// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.stubs;

import com.intellij.psi.PsiFile;
import com.intellij.psi.StubBuilder;
import java.util.List;

/** Builds a file's stub; the host's stub tree is not here, so the file stub has no children. */
public class DefaultStubBuilder implements StubBuilder {
  @Override
  public StubElement<?> buildStubTree(PsiFile file) {
    return createStubForFile(file);
  }

  protected StubElement<?> createStubForFile(PsiFile file) {
    return new StubElement<PsiFile>() {
      @Override
      public List<StubElement<?>> getChildrenStubs() {
        return List.of();
      }

      @Override
      public PsiFile getPsi() {
        return file;
      }
    };
  }
}
