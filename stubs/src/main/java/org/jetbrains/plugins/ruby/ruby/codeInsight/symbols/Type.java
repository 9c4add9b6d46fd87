// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols;

public enum Type {
  TEXT_RESOLVE, METHOD_PARAMETER, CLASS_FIELD, INSTANCE_FIELD, LOCAL_VARIABLE, FILE
}
