// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.compose.cli;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.execution.configurations.GeneralCommandLine;
import java.nio.file.Path;
import java.util.List;

/**
 * Both builders ignore their arguments; the command line returned is empty.
 */
public final class DockerComposeCliUtil {
  public static DownCommandBuilder buildDownCommand(DockerCloudConfiguration account) {
    return new DownCommandBuilder();
  }

  public static GeneralCommandLine buildCommandLineBlocking(DownCommandBuilder builder, DockerCloudConfiguration account) {
    return new GeneralCommandLine();
  }

  public static final class DownCommandBuilder {
    public DownCommandBuilder withFiles(List<Path> files) {
      return this;
    }
  }
}
