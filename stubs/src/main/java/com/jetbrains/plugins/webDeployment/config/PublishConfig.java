// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.webDeployment.config;

import java.util.List;

public class PublishConfig {
  private String myExcludeMask = "";

  public void setCreateEmptyDirectories(boolean value) {
  }

  public void setOverwriteAll(boolean value) {
  }

  public void setPromptOnLocalOverwrite(boolean value) {
  }

  public void setDeleteMissingItems(boolean value) {
  }

  public void setConfirmBeforeDeletion(boolean value) {
  }

  public void setConfirmBeforeUploading(boolean value) {
  }

  public void setPathMappings(String deployableId, List<DeploymentPathMapping> mappings) {
  }

  public String getExcludeMask() {
    return myExcludeMask;
  }

  public void setExcludeMask(String mask) {
    myExcludeMask = mask;
  }
}
