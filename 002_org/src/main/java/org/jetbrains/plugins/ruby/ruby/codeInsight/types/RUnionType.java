package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

import java.util.Collection;
import org.jetbrains.annotations.NotNull;

/**
 * A type that is one of several types.
 */
public interface RUnionType extends RType {
  @NotNull
  Collection<RType> getTypes();
}
