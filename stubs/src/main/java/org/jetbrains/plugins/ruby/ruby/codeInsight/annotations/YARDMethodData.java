// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.annotations;

import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.serializable.SerializableType;

public interface YARDMethodData {
  List<SerializableType> getYieldParamTypes();

  SerializableType getParameterType(String name);
}
