// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake.runConfigurations;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import org.jetbrains.plugins.ruby.testing.SupportedTestFramework;

import java.util.ArrayList;
import java.util.List;

/** A rake run configuration: it keeps the values set on it. */
public class RakeRunConfiguration {
  private Module myModule;
  private Sdk mySdk;
  private String myTaskName = "";
  private String myTaskArgs = "";
  private boolean myTrace;
  private boolean myDryrun;
  private boolean myPrereqs;
  private boolean myAttachTestRunnerConsole;
  private final List<SupportedTestFramework> myAttachedTestFrameworks = new ArrayList<>();

  public Module getModule() {
    return myModule;
  }

  public void setModule(Module module) {
    myModule = module;
  }

  public Sdk getSdk() {
    return mySdk;
  }

  public void setSdk(Sdk sdk) {
    mySdk = sdk;
  }

  public String getTaskName() {
    return myTaskName;
  }

  public void setTaskName(String taskName) {
    myTaskName = taskName;
  }

  /** A task name is kept without the surrounding blanks. */
  public void cleanUpTaskName() {
    myTaskName = myTaskName == null ? "" : myTaskName.trim();
  }

  public String getTaskArgs() {
    return myTaskArgs;
  }

  public void setTaskArgs(String taskArgs) {
    myTaskArgs = taskArgs;
  }

  public boolean isOptionTraceEnabled() {
    return myTrace;
  }

  public void setOptionTraceEnabled(boolean enabled) {
    myTrace = enabled;
  }

  public boolean isOptionDryrunEnabled() {
    return myDryrun;
  }

  public void setOptionDryrunEnabled(boolean enabled) {
    myDryrun = enabled;
  }

  public boolean isOptionPrereqsEnabled() {
    return myPrereqs;
  }

  public void setOptionPrereqsEnabled(boolean enabled) {
    myPrereqs = enabled;
  }

  public boolean shouldAttachTestRunnerConsole() {
    return myAttachTestRunnerConsole;
  }

  public List<SupportedTestFramework> getAttachedTestFrameworks() {
    return myAttachedTestFrameworks;
  }
}
