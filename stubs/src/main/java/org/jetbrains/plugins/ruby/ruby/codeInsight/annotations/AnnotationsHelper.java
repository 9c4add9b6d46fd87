// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.annotations;

import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;
import java.io.IOException;

/** YARD data is written to stubs by the YARD support, which is not here: nothing is written, nothing is read. */
public final class AnnotationsHelper {
  public static void serializeYARD(YARDMethodData data, StubOutputStream stream) throws IOException {
  }

  public static YARDMethodData deserializeYARD(StubElement parentStub, StubInputStream stream) throws IOException {
    return null;
  }
}
