/*
 * Renders method parameter lists as text, choosing how much of each optional parameter's default
 * value to show. NO_VALUES uses each parameter's plain display form, SHORT shortens defaults to a
 * few characters, and FULL shows them as written. Each parameter is formatted on its own and the
 * results are joined with commas.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum ArgumentInfoPresentation {

  NO_VALUES,
  SHORT,
  FULL;

  /**
   * Matches a whole value that starts with { and ends with }, starts with [ and ends with ], or
   * starts with a non-blank run ending in ( and ends with ); each alternative captures its opening
   * and closing parts as two groups.
   */
  private static final Pattern VALUE_PATTERN = Pattern.compile("^(?:(\\{).*(})|(\\[).*(])|(\\S+\\().*(\\)))$", Pattern.DOTALL);

  /**
   * Read once when the enum class loads, so it needs the application to be available at that
   * point.
   */
  public static final String ELLIPSIS = ApplicationManager.getApplication().isUnitTestMode() ? "..." : "…";

  public static final int MAX_SHORT_VALUE_SIZE = 10;

  public static @NotNull String getPresentableString(@NotNull Project project,
                                                     @NotNull List<? extends ArgumentInfo> argumentInfos,
                                                     @NotNull ArgumentInfoPresentation presentation) {
    return StringUtil.join(argumentInfos, (it) -> getPresentableString(project, it, presentation), ", ");
  }

  public static @NotNull String getPresentableString(@NotNull Project project,
                                                     @NotNull ArgumentInfo argumentInfo,
                                                     @NotNull ArgumentInfoPresentation presentation) {
    if (presentation != NO_VALUES && argumentInfo instanceof RArgumentInfoWithDefaultArgs rArgumentWithInfo) {
      ArgumentInfo.Type type = argumentInfo.getType();
      if (type.isOptional()) {
        // For a parameter with defaults, of NAMED type, named limit with default 10, SHORT yields
        // limit: 10.
        return argumentInfo.getName() + getNameValueInfix(type) + formatValue(project, rArgumentWithInfo.getDefaultValue(), presentation);
      }
    }
    return argumentInfo.getPresentableName();
  }

  private static @NotNull String formatValue(@NotNull Project project,
                                             @Nullable String valueText,
                                             @NotNull ArgumentInfoPresentation presentation) {
    if (StringUtil.isEmptyOrSpaces(valueText)) {
      return ELLIPSIS;
    }
    else if (presentation == FULL) {
      return createFormattedResult(project, valueText);
    }
    Matcher matcher = VALUE_PATTERN.matcher(valueText);
    if (!matcher.matches()) {
      // Values without brackets are kept only if short: 42 stays, while a 12-character expression
      // becomes the ellipsis.
      return valueText.length() <= MAX_SHORT_VALUE_SIZE ? valueText : ELLIPSIS;
    }
    List<String> startAndEnd = new ArrayList<>(2);
    for (int i = 1; i <= matcher.groupCount(); i++) {
      String group = matcher.group(i);
      if (group != null) {
        startAndEnd.add(group);
      }
    }
    if (startAndEnd.size() != 2) {
      throw new AssertionError("Zero or two groups can match with this regex");
    }
    int sumLength = startAndEnd.get(0).length() + startAndEnd.get(1).length();
    if (sumLength > MAX_SHORT_VALUE_SIZE) {
      return ELLIPSIS;
    }
    else if (sumLength == valueText.length()) {
      return valueText;
    }
    // Traced example: [1, 2, 3] matches with groups [ and ], whose combined length 2 is within the
    // limit but below the full length 9, giving [ … ]; {} equals its two groups and is returned
    // whole.
    return startAndEnd.get(0) + " " + ELLIPSIS + " " + startAndEnd.get(1);
  }

  private static @NotNull String createFormattedResult(Project project, @NotNull String valueText) {
    return valueText;
  }

  private static @NotNull String getNameValueInfix(ArgumentInfo.Type type) {
    return type == ArgumentInfo.Type.PREDEFINED ? " = " : ": ";
  }
}
