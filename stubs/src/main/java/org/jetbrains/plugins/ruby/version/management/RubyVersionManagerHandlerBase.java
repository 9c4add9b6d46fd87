// Stand-in for the Ruby version-manager subsystem: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management;

import com.intellij.openapi.extensions.ExtensionPointName;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import org.jdom.Element;
import org.jetbrains.plugins.ruby.ruby.run.RubyRunner;

public abstract class RubyVersionManagerHandlerBase<T extends RubyVersionManagerSdkData<?>> {
  public static final ExtensionPointName<RubyVersionManagerHandlerBase<?>> EP_NAME =
    ExtensionPointName.create("org.jetbrains.plugins.ruby.versionManagerHandler");

  /** The first registered handler the predicate accepts, or null. */
  public static RubyVersionManagerHandlerBase<?> findHandler(Predicate<RubyVersionManagerHandlerBase<?>> predicate) {
    return EP_NAME.getExtensionList().stream().filter(predicate).findFirst().orElse(null);
  }

  public abstract T createAdditionalData();

  public abstract String getVersionManagerExecutableName();

  protected abstract boolean isMyPath(String interpreterPath);

  protected abstract List<String> getAvailableDistributionsCommands(RubyRunner runner, String versionManagerPath);

  protected abstract List<String> processAvailableDistributionsOutput(List<String> commandOutput);

  protected abstract List<String> patchCommands(RubyRunner rubyRunner, String versionManagerPath, String distributionId,
                                                List<String> commandsToPatch, Map<String, String> env);

  protected abstract RubyVersionManagerSdkData<?> doLoadLegacy(Element element, String interpreterPath);

  protected abstract String getStarterScriptName();

  protected abstract Collection<Class<? extends RubySdkConfig.Factory>> getSdkConfigFactories();

  public abstract Collection<? extends SdkInstaller> getInstallers();
}
