// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.annotations;

public interface MethodAnnotationData {
  org.jetbrains.plugins.ruby.ruby.codeInsight.types.serializable.SerializableType getReturnType();
}
