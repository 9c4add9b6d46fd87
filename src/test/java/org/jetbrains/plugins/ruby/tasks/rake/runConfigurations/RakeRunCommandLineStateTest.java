/*
 * Checks the Rake command line built from a run configuration: the rake executable next to the
 * SDK's interpreter, the enabled flags, the trimmed task with its plain arguments in brackets, and
 * environment-style pairs passed on their own.
 */
package org.jetbrains.plugins.ruby.tasks.rake.runConfigurations;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.projectRoots.SdkType;
import com.intellij.openapi.util.UserDataHolderBase;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;

class RakeRunCommandLineStateTest {
  /**
   * A stub SDK whose home path is the interpreter path given.
   */
  private static Sdk sdk(String interpreter) {
    class RubySdk extends UserDataHolderBase implements Sdk {
      @Override
      public SdkType getSdkType() {
        return null;
      }

      @Override
      public String getHomePath() {
        return interpreter;
      }

      @Override
      public SdkAdditionalData getSdkAdditionalData() {
        return null;
      }
    }
    return new RubySdk();
  }

  private static List<String> parameters(RakeRunConfiguration config) throws Exception {
    return RakeRunCommandLineState.createCommandLine(config, "Run", false).getCommandLine().getParametersList();
  }

  @Test
  void flagsTaskArgumentsAndEnvironmentPairs() throws Exception {
    RakeRunConfiguration config = new RakeRunConfiguration();
    config.setSdk(sdk(Path.of("/opt/ruby/bin/ruby").toString()));
    config.setTaskName(" db:seed ");
    config.setTaskArgs("  first second RAILS_ENV=test VERBOSE=1 ");
    config.setOptionTraceEnabled(true);
    config.setOptionDryrunEnabled(true);
    config.setOptionPrereqsEnabled(true);
    // The rake path is expected in the same directory as the ruby interpreter.
    String rake = Path.of("/opt/ruby/bin/rake").toString();
    // The task name is trimmed, the flags keep their order, plain arguments join inside brackets
    // after the task, and KEY=VALUE pairs follow as separate parameters.
    assertEquals(List.of(rake, "--trace", "--dry-run", "--prereqs", "db:seed[first second]", "RAILS_ENV=test", "VERBOSE=1"),
                 parameters(config));
  }

  @Test
  void withoutFlagsOrArgumentsOnlyTheTaskIsPassed() throws Exception {
    RakeRunConfiguration config = new RakeRunConfiguration();
    config.setSdk(sdk(Path.of("/opt/ruby/bin/ruby").toString()));
    config.setTaskName("spec");
    assertEquals(List.of(Path.of("/opt/ruby/bin/rake").toString(), "spec"), parameters(config));
    config.setTaskName("");
    // With an empty task name only the rake executable is passed.
    assertEquals(List.of(Path.of("/opt/ruby/bin/rake").toString()), parameters(config));
  }
}
