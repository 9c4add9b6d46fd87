package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

import java.util.Collection;
import org.jetbrains.annotations.NotNull;

/**
 * A type that is all of several types at once.
 */
public interface RIntersectionType extends RType {
  @NotNull
  Collection<RType> getTypes();
}
