// Stand-in for the Ruby plugin's Rails JavaScript support: only the members this program calls.
package com.intellij.ruby.javascript.rails.stimulus;

import com.intellij.lang.javascript.psi.JSObjectLiteralExpression;
import com.intellij.lang.javascript.psi.ecmal4.JSClass;
import com.intellij.openapi.module.Module;
import com.intellij.psi.search.GlobalSearchScope;
import java.util.List;

public final class StimulusControllerUtil {
  /** Controllers are found through the JavaScript index, which is not here: none. */
  public static List<String> getControllerNames(Module module, GlobalSearchScope scope) {
    return List.of();
  }

  public static List<JSClass> getControllerClassByName(String name, Module module, GlobalSearchScope scope) {
    return List.of();
  }

  public static List<JSObjectLiteralExpression> getControllerValuesObjects(String name, Module module, GlobalSearchScope scope) {
    return List.of();
  }

  /** "hello_controller.js" names the controller "hello". */
  public static String getControllerNameFromFile(String fileName) {
    int suffix = fileName.indexOf("_controller.");
    return suffix < 0 ? null : fileName.substring(0, suffix);
  }

  /** "fooBar" becomes "foo-bar". */
  public static String dasherize(String name) {
    return name.replaceAll("([a-z0-9])([A-Z])", "$1-$2").replace('_', '-').toLowerCase();
  }

  /** "foo-bar" becomes "fooBarValue". */
  public static String camelizeValueName(String name) {
    StringBuilder result = new StringBuilder();
    for (String part : name.split("-")) {
      result.append(result.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
    }
    return result.append("Value").toString();
  }
}
