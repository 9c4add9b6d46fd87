// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.holders.utils;

import com.intellij.psi.stubs.StubElement;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiStructureElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

/** Structure elements are collected from stubs or the PSI tree, which the stand-ins don't build: none. */
public final class RContainerUtil {
  public static List<RPsiStructureElement> getStructureElements(RContainer container, StubElement stub) {
    return List.of();
  }
}
