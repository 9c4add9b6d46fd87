// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.execution.configurations;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.util.UserDataHolderBase;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeneralCommandLine extends UserDataHolderBase {
  private final Map<String, String> myEnvironment = new LinkedHashMap<>();
  private final List<String> myParameters = new ArrayList<>();
  private String myExePath;
  private File myWorkDirectory;

  public GeneralCommandLine() {
  }

  public GeneralCommandLine(List<String> command) {
    if (!command.isEmpty()) {
      myExePath = command.get(0);
      myParameters.addAll(command.subList(1, command.size()));
    }
  }

  public String getExePath() {
    return myExePath;
  }

  public GeneralCommandLine withExePath(String exePath) {
    myExePath = exePath;
    return this;
  }

  /**
   * A plain live list in this stub; the platform returns its own ParametersList type.
   */
  public List<String> getParametersList() {
    return myParameters;
  }

  public GeneralCommandLine withParameters(String... parameters) {
    myParameters.addAll(List.of(parameters));
    return this;
  }

  public Map<String, String> getEnvironment() {
    return myEnvironment;
  }

  public File getWorkDirectory() {
    return myWorkDirectory;
  }

  public void setWorkDirectory(String path) {
    myWorkDirectory = path != null ? new File(path) : null;
  }

  /**
   * Joins with single spaces and quotes nothing in this stub, unlike the platform, which quotes
   * arguments that contain spaces.
   */
  public String getCommandLineString() {
    List<String> all = new ArrayList<>();
    if (myExePath != null) all.add(myExePath);
    all.addAll(myParameters);
    return String.join(" ", all);
  }

  public Process createProcess() throws ExecutionException {
    List<String> all = new ArrayList<>();
    all.add(myExePath);
    all.addAll(myParameters);
    ProcessBuilder builder = new ProcessBuilder(all).directory(myWorkDirectory);
    builder.environment().putAll(myEnvironment);
    try {
      return builder.start();
    }
    catch (IOException e) {
      throw new ExecutionException(e);
    }
  }
}
