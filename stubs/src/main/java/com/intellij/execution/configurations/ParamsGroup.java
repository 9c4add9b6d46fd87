// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.execution.configurations;

import java.util.List;

/** A named group of command-line parameters; what is added goes to the list it was made over. */
public final class ParamsGroup {
  private final String myId;
  private final List<String> myParameters;

  public ParamsGroup(String id, List<String> parameters) {
    myId = id;
    myParameters = parameters;
  }

  public String getId() {
    return myId;
  }

  public void addParameter(String parameter) {
    myParameters.add(parameter);
  }
}
