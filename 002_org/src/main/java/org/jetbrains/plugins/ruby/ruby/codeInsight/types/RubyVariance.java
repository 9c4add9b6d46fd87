/*
 * Variance tags paired with type arguments of symbol types.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

public enum RubyVariance {
  INVARIANT, COVARIANT, CONTRAVARIANT
}
