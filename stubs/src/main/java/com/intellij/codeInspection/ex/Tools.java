// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInspection.ex;

public interface Tools {
  String getShortName();

  boolean isEnabled();
}
