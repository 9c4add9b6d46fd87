// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dataSource.url;

import com.intellij.database.dataSource.DatabaseConnectionPoint;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the parts of a URL of the form {@code jdbc:<driver>://host[:port][/database][?name=value&...]}.
 */
public final class JdbcUrlParserUtil {
  private static final Pattern URL = Pattern.compile("jdbc:[\\w:]+://([^/:?]+)(?::(\\d+))?(?:/([^?]*))?(?:\\?(.*))?");

  public static ParsedUrl parsed(DatabaseConnectionPoint point, String url) {
    Matcher m = url == null ? null : URL.matcher(url);
    // Null or non-matching URLs give null; point is ignored.
    if (m == null || !m.matches()) return null;
    Map<String, String> parameters = new HashMap<>();
    if (m.group(4) != null) {
      for (String pair : m.group(4).split("&")) {
        int eq = pair.indexOf('=');
        // Nameless pairs are dropped; host, port and database set below overwrite same-named keys.
        if (eq > 0) parameters.put(pair.substring(0, eq), pair.substring(eq + 1));
      }
    }
    parameters.put("host", m.group(1));
    if (m.group(2) != null) parameters.put("port", m.group(2));
    if (m.group(3) != null && !m.group(3).isEmpty()) parameters.put("database", m.group(3));
    return new ParsedUrl(parameters);
  }

  public static final class ParsedUrl {
    private final Map<String, String> myParameters;

    ParsedUrl(Map<String, String> parameters) {
      myParameters = parameters;
    }

    public String getParameter(String name) {
      return myParameters.get(name);
    }
  }
}
