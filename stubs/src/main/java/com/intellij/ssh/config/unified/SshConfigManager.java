// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.intellij.ssh.config.unified;

import com.intellij.openapi.project.Project;
import com.intellij.util.messages.Topic;

public class SshConfigManager {
  public static final Topic<Listener> SSH_CONFIGS = new Topic<>("SSH_CONFIGS", Listener.class);

  public static SshConfigManager getInstance(Project project) {
    return new SshConfigManager();
  }

  public interface Listener {
    void sshConfigsChanged();
  }
}
