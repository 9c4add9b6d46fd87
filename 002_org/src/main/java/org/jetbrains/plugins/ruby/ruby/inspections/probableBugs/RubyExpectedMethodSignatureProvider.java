/*
 * Extension point through which plugins supply the parameter list that a call or a `yield` is
 * expected to match. A `null` result from either default means the provider has no signature for
 * that element.
 */
package org.jetbrains.plugins.ruby.ruby.inspections.probableBugs;

import com.intellij.openapi.extensions.ExtensionPointName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.RYieldStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.ArgumentInfo;

public interface RubyExpectedMethodSignatureProvider {

  /**
   * Key the argument-count inspection uses to fetch every registered provider.
   */
  ExtensionPointName<RubyExpectedMethodSignatureProvider> EP_NAME =
    ExtensionPointName.create("org.jetbrains.plugins.ruby.ruby.expectedMethodSignatureProvider");

  default @Nullable List<ArgumentInfo> getExpectedMethodSignature(@NotNull RPossibleCall call) {
    return null;
  }

  default @Nullable List<ArgumentInfo> getExpectedMethodSignature(@NotNull RYieldStatement yield) {
    return null;
  }
}
