/*
 * Distinguishes the two kinds of target an alias statement can rename.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures;

public enum RAliasDeclarationType {
  GLOBAL_VARIABLE,
  METHOD
}
