package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArgumentInfoUtil {

  /**
   * {@code first} arguments are compatible with {@code second} arguments if
   * both their simple and their named arguments are compatible
   * @return true if argument lists are compatible
   */
  public static boolean areArgumentsCompatible(@NotNull List<? extends ArgumentInfo> first,
                                               @NotNull List<? extends ArgumentInfo> second) {
    return areSimpleArgumentsCompatible(first, second) &&
           areNamedArgumentsCompatible(first, second);
  }

  /**
   * Returns minimal number of simple arguments, i.e. the number of arguments of type SIMPLE
   */
  public static int getMinNumberOfSimpleArguments(@NotNull List<? extends ArgumentInfo> argumentInfos) {
    // An empty list gives 0, so a method with no parameters requires no positional arguments.
    int result = 0;
    for (ArgumentInfo argumentInfo : argumentInfos) {
      if (argumentInfo.getType() == ArgumentInfo.Type.SIMPLE) {
        result++;
      }
    }
    return result;
  }

  /**
   * Returns maximal number of positional arguments,
   * or -1 (unlimited number of arguments) if there is an ARRAY argument
   */
  public static int getMaxNumberOfSimpleArguments(@NotNull List<? extends ArgumentInfo> argumentInfos) {
    // Counts every positional kind, not only SIMPLE, so the result is never below the value of
    // getMinNumberOfSimpleArguments.
    int result = 0;
    for (ArgumentInfo argumentInfo : argumentInfos) {
      ArgumentInfo.Type type = argumentInfo.getType();
      if (type.isPositional()) {
        result++;
      }
      else if (type == ArgumentInfo.Type.ARRAY) {
        // The break discards positional arguments counted before and after an ARRAY argument,
        // because the limit is gone.
        result = -1;
        break;
      }
    }
    return result;
  }

  /**
   * @see #areArgumentsCompatible
   */
  private static boolean areSimpleArgumentsCompatible(@NotNull List<? extends ArgumentInfo> first,
                                                      @NotNull List<? extends ArgumentInfo> second) {
    // A result of -1 means unbounded, so it must be checked before any numeric comparison, or it
    // would pass as a maximum below every minimum.
    int firstMaxArg = getMaxNumberOfSimpleArguments(first);
    int secondMaxArg = getMaxNumberOfSimpleArguments(second);
    if (firstMaxArg == -1) {
      // Two unbounded lists always match, and otherwise the bounded side only has to admit the
      // required count of the other.
      return secondMaxArg == -1 || secondMaxArg >= getMinNumberOfSimpleArguments(first);
    }
    else if (secondMaxArg == -1) {
      return firstMaxArg >= getMinNumberOfSimpleArguments(second);
    }
    else {
      // The ranges of accepted counts must overlap, e.g. first takes 1..3 and second takes 2..5,
      // so 2 <= 3 and they are compatible.
      int maxMinArg = Math.max(getMinNumberOfSimpleArguments(first), getMinNumberOfSimpleArguments(second));
      int minMaxArg = Math.min(firstMaxArg, secondMaxArg);
      return maxMinArg <= minMaxArg;
    }
  }

  /**
   * Compares lists of names received from named arguments. The admissible keywords of each list
   * must contain every required keyword of the other one
   *
   * @return true if all required keywords of each list are admissible in the other one
   */
  private static boolean areNamedArgumentsCompatible(@NotNull List<? extends ArgumentInfo> first,
                                                     @NotNull List<? extends ArgumentInfo> second) {
    List<String> firstMaxArg = getMaxNamedArguments(first);
    List<String> secondMaxArg = getMaxNamedArguments(second);
    if (firstMaxArg == null || secondMaxArg == null) {
      // A HASH argument on either side accepts any keyword, so the check is skipped entirely.
      return true; // unlimited number of argument - compatibility in any case
    }
    else {
      List<String> firstMinArg = getMinNamedArguments(first);
      List<String> secondMinArg = getMinNamedArguments(second);
      // The check runs in both directions, so every required keyword on each side must be admitted
      // by the other.
      return secondMaxArg.containsAll(firstMinArg) &&
             firstMaxArg.containsAll(secondMinArg);
    }
  }

  /**
   * Returns list of required keywords
   */
  private static @NotNull List<String> getMinNamedArguments(@NotNull List<? extends ArgumentInfo> argumentInfos) {
    List<String> result = new ArrayList<String>();
    for (ArgumentInfo argumentInfo : argumentInfos) {
      if (argumentInfo.getType() == ArgumentInfo.Type.KEYREQ) {
        result.add(argumentInfo.getName());
      }
    }
    return result;
  }

  /**
   * Returns (possibly null) list of admissible keywords.
   * Return null, if there are unlimited number of possible keywords (HASH argument)
   */
  private static @Nullable List<String> getMaxNamedArguments(@NotNull List<? extends ArgumentInfo> argumentInfos) {
    List<String> result = new ArrayList<String>();
    for (ArgumentInfo argumentInfo : argumentInfos) {
      ArgumentInfo.Type type = argumentInfo.getType();
      if (type.isKeyword()) {
        result.add(argumentInfo.getName());
      }
      else if (type == ArgumentInfo.Type.HASH) {
        // Returning null rather than a list marks the keywords as unlimited, and callers must test
        // for null before using the result.
        result = null;
        break;
      }
    }
    return result;
  }
}
