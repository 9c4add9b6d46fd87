// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote;

import com.intellij.docker.agent.settings.DockerPortBinding;
import com.intellij.docker.agent.settings.DockerVolumeBinding;
import com.intellij.openapi.project.Project;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections start empty and are returned live, so callers' edits persist; publishAllPorts and
 * networkDisabled are false, networkMode null.
 */
public class DockerContainerSettings {
  private final List<DockerVolumeBinding> volumeBindings = new ArrayList<>();
  private final List<DockerPortBinding> portBindings = new ArrayList<>();
  private final Map<String, String> envVars = new LinkedHashMap<>();
  private final List<String> links = new ArrayList<>();
  private final List<String> extraHosts = new ArrayList<>();

  /** The project's default container settings: none are configured here. */
  public static DockerContainerSettings defaultSettings(Project project) {
    return new DockerContainerSettings();
  }

  public List<DockerVolumeBinding> getVolumeBindings() {
    return volumeBindings;
  }

  public List<DockerPortBinding> getPortBindings() {
    return portBindings;
  }

  public boolean isPublishAllPorts() {
    return false;
  }

  public Map<String, String> getEnvVars() {
    return envVars;
  }

  public boolean isNetworkDisabled() {
    return false;
  }

  public String getNetworkMode() {
    return null;
  }

  public List<String> getLinks() {
    return links;
  }

  public List<String> getExtraHosts() {
    return extraHosts;
  }
}
