// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby.compose;

import com.intellij.docker.agent.compose.beans.DockerComposePort;
import com.intellij.docker.agent.settings.DockerVolumeBinding;
import com.intellij.docker.compose.service.commands.SharedVolume;
import com.intellij.docker.remote.ruby.run.RubyDockerComposeCommandType;
import com.intellij.openapi.project.Project;
import java.util.List;
import java.util.Map;

public class RubyDockerComposeExecutionData {
  private final RubyDockerComposeProcessConnectionData myConnectionData;
  private String[] myRemoteCommand;
  private String myRemoteWorkingDir;
  private boolean myNoPty;
  private Map<String, String> myEnvironment;
  private List<DockerComposePort> myPorts;
  private boolean myBlockingRead;
  private String myOriginalCommandLineString;
  private Project myProject;
  private DockerVolumeBinding[] myVolumeBindings;
  private SharedVolume mySharedVolume;
  private RubyDockerComposeCommandType myCommandType;
  private boolean myDebugMode;
  private List<String> myDockerCommandOptions = List.of();

  public RubyDockerComposeExecutionData(RubyDockerComposeProcessConnectionData connectionData) {
    myConnectionData = connectionData;
  }

  public RubyDockerComposeExecutionData withRemoteCommand(String[] remoteCommand) {
    myRemoteCommand = remoteCommand;
    return this;
  }

  public RubyDockerComposeExecutionData withRemoteWorkingDir(String remoteWorkingDir) {
    myRemoteWorkingDir = remoteWorkingDir;
    return this;
  }

  public RubyDockerComposeExecutionData withNoPty(boolean noPty) {
    myNoPty = noPty;
    return this;
  }

  public RubyDockerComposeExecutionData withEnvironment(Map<String, String> environment) {
    myEnvironment = environment;
    return this;
  }

  public RubyDockerComposeExecutionData withPorts(List<DockerComposePort> ports) {
    myPorts = ports;
    return this;
  }

  public RubyDockerComposeExecutionData withBlockingRead(boolean blockingRead) {
    myBlockingRead = blockingRead;
    return this;
  }

  public RubyDockerComposeExecutionData withOriginalCommandLineString(String commandLineString) {
    myOriginalCommandLineString = commandLineString;
    return this;
  }

  public RubyDockerComposeExecutionData withProject(Project project) {
    myProject = project;
    return this;
  }

  public RubyDockerComposeExecutionData withVolumeBindings(DockerVolumeBinding[] volumeBindings) {
    myVolumeBindings = volumeBindings;
    return this;
  }

  public RubyDockerComposeExecutionData withSharedVolume(SharedVolume sharedVolume) {
    mySharedVolume = sharedVolume;
    return this;
  }

  public RubyDockerComposeExecutionData withCommandType(RubyDockerComposeCommandType commandType) {
    myCommandType = commandType;
    return this;
  }

  public RubyDockerComposeExecutionData withDebugMode(boolean debugMode) {
    myDebugMode = debugMode;
    return this;
  }

  public RubyDockerComposeExecutionData withDockerCommandOptions(List<String> options) {
    myDockerCommandOptions = options;
    return this;
  }

  public RubyDockerComposeProcessConnectionData getConnectionData() {
    return myConnectionData;
  }

  public String[] getRemoteCommand() {
    return myRemoteCommand;
  }

  public String getRemoteWorkingDir() {
    return myRemoteWorkingDir;
  }

  public Map<String, String> getEnvironment() {
    return myEnvironment;
  }

  public List<DockerComposePort> getPorts() {
    return myPorts;
  }

  public boolean getWithBlockingRead() {
    return myBlockingRead;
  }

  public String getOriginalCommandLineString() {
    return myOriginalCommandLineString;
  }

  public Project getProject() {
    return myProject;
  }

  public DockerVolumeBinding[] getVolumeBindings() {
    return myVolumeBindings;
  }

  public SharedVolume getSharedVolume() {
    return mySharedVolume;
  }

  public RubyDockerComposeCommandType getCommandType() {
    return myCommandType;
  }

  public boolean isDebugMode() {
    return myDebugMode;
  }

  public List<String> getDockerCommandOptions() {
    return myDockerCommandOptions;
  }
}
