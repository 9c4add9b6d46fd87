/*
 * Holds a method's named parameter types and its return type, and answers type lookups by
 * parameter name. It never carries a block type.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.signature;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.annotations.MethodParameterTypesData;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.serializable.SerializableType;

public final class RSignature implements MethodParameterTypesData {

  /**
   * Pairs a parameter name with its serializable type and prints as "name: type".
   */
  public static class TypedArgument {
    @NotNull public final String name;
    @NotNull public final SerializableType type;

    public TypedArgument(@NotNull String name, @NotNull SerializableType type) {
      this.name = name;
      this.type = type;
    }

    @Override
    public String toString() {
      return name + ": " + type;
    }
  }

  /**
   * List of argument names and types
   */
  @NotNull final List<TypedArgument> myParameterTypes;
  @NotNull final SerializableType myReturnType;

  public RSignature(@NotNull List<TypedArgument> types, @NotNull SerializableType type) {
    myParameterTypes = types;
    myReturnType = type;
  }

  @NotNull
  @Override
  public List<TypedArgument> getParameterTypes() {
    return myParameterTypes;
  }

  @Override
  @Nullable
  public SerializableType getParameterType(@NotNull String parameterName) {
    // Scans the list for an entry with the given name and returns null when none matches. If names
    // repeat, findAny does not promise which entry comes back.
    return getParameterTypes()
      .stream()
      .filter((argument) -> parameterName.equals(argument.name))
      .map((argument) -> argument.type)
      .findAny()
      .orElse(null);
  }

  @Override
  @Nullable
  public SerializableType getBlockType() {
    /*
     * It's always null: RSignature doesn't contain a yield type.
     * */
    return null;
  }

  @NotNull
  public SerializableType getReturnType() {
    return myReturnType;
  }

  @Override
  public String toString() {
    // Prints the parameter list through each TypedArgument's own toString, followed by the return
    // type.
    return "params=" + myParameterTypes + ", returns=" + myReturnType;
  }
}
