// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.text;

public final class VersionComparatorUtil {
  public static final java.util.Comparator<String> COMPARATOR = VersionComparatorUtil::compare;

  /** Compares dotted versions part by part, numbers as numbers; null sorts first. */
  public static int compare(String v1, String v2) {
    if (v1 == null || v2 == null) return v1 == null ? (v2 == null ? 0 : -1) : 1;
    String[] a = v1.split("[.\\-]");
    String[] b = v2.split("[.\\-]");
    for (int i = 0; i < Math.max(a.length, b.length); i++) {
      String x = i < a.length ? a[i] : "0";
      String y = i < b.length ? b[i] : "0";
      int result = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
      if (result != 0) return result;
    }
    return 0;
  }
}
