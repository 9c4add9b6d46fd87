package org.jetbrains.plugins.ruby.gem;

import com.intellij.util.text.VersionComparatorUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A gem name with a version requirement such as ">= 3.2.0" or "~> 1.4".
 */
public final class GemDependency {
  private final String myName;
  private final String myOperator;
  private final String myVersion;

  private GemDependency(@NotNull String name, @NotNull String operator, @NotNull String version) {
    myName = name;
    myOperator = operator;
    myVersion = version;
  }

  /**
   * Null when the requirement can't be read.
   */
  @Nullable
  public static GemDependency create(@NotNull String name, @NotNull String requirement) {
    String text = requirement.trim();
    String operator = "=";
    for (String op : new String[]{">=", "<=", "!=", "~>", ">", "<", "="}) {
      if (text.startsWith(op)) {
        operator = op;
        text = text.substring(op.length()).trim();
        break;
      }
    }
    return text.isEmpty() ? null : new GemDependency(name, operator, text);
  }

  /**
   * Whether the gem is required when the bundle loads; a dependency made from a name and a requirement is.
   */
  public boolean doRequire() {
    return true;
  }

  public boolean isSatisfied(@Nullable GemInfo gem) {
    if (gem == null || !myName.equals(gem.getName())) return false;
    int compare = VersionComparatorUtil.compare(gem.getVersion(), myVersion);
    return switch (myOperator) {
      case ">=" -> compare >= 0;
      case "<=" -> compare <= 0;
      case "!=" -> compare != 0;
      case ">" -> compare > 0;
      case "<" -> compare < 0;
      // "~> 1.4" allows 1.4 up to, not including, 2.0; "~> 1.4.2" up to 1.5.
      case "~>" -> compare >= 0 && VersionComparatorUtil.compare(gem.getVersion(), nextPessimisticLimit()) < 0;
      default -> compare == 0;
    };
  }

  private String nextPessimisticLimit() {
    String[] parts = myVersion.split("\\.");
    int last = Math.max(parts.length - 2, 0);
    StringBuilder limit = new StringBuilder();
    for (int i = 0; i < last; i++) limit.append(parts[i]).append('.');
    return limit.append(Integer.parseInt(parts[last].replaceAll("\\D.*", "0")) + 1).toString();
  }
}
