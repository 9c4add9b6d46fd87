// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.remote;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.remote.RemoteConnectionCredentialsWrapper;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.RemoteSdkProperties;
import com.intellij.util.AbstractPathMapper;
import com.intellij.util.PathMappingSettings;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalData;

/**
 * Holds the interpreter, helpers and local gems paths of a remote Ruby SDK and wraps its
 * credentials. A single path-mapping object backs both mapping getters.
 */
public class RubyRemoteSdkAdditionalData extends RubySdkAdditionalData implements RemoteSdkAdditionalData, RemoteSdkProperties {
  private final String myInterpreterPath;
  private final String myHelpersPath;
  private final String myLocalGemsRoot;
  private final RemoteConnectionCredentialsWrapper myCredentials;
  private final PathMappingSettings myPathMappings = new PathMappingSettings();
  private boolean myHelpersVersionChecked;

  public RubyRemoteSdkAdditionalData(String interpreterPath, String helpersPath, String localGemsRoot, Object credentials) {
    myInterpreterPath = interpreterPath;
    myHelpersPath = helpersPath;
    myLocalGemsRoot = localGemsRoot;
    myCredentials = new RemoteConnectionCredentialsWrapper(credentials);
  }

  public static RubyRemoteSdkAdditionalData from(Sdk sdk) {
    return sdk != null && sdk.getSdkAdditionalData() instanceof RubyRemoteSdkAdditionalData data ? data : null;
  }

  public static RubyRemoteSdkAdditionalData notNullFrom(Sdk sdk) {
    // Unlike from, this casts without a check, so data of another kind throws ClassCastException.
    return (RubyRemoteSdkAdditionalData)sdk.getSdkAdditionalData();
  }

  public static String getLocalGemsRootPath(Sdk sdk) {
    return getLocalGemsRootPath(notNullFrom(sdk));
  }

  public static String getLocalGemsRootPath(RubyRemoteSdkAdditionalData data) {
    return data.myLocalGemsRoot;
  }

  @Override
  public RemoteConnectionCredentialsWrapper connectionCredentials() {
    return myCredentials;
  }

  public PathMappingSettings getPathMappings() {
    return myPathMappings;
  }

  /** Run configurations add no mappings of their own here. */
  public AbstractPathMapper getRunnerMappings(Module module) {
    return myPathMappings;
  }

  public String getInterpreterDir() {
    int slash = myInterpreterPath.lastIndexOf('/');
    // For "/usr/bin/ruby" this gives "/usr/bin"; a path without '/' gives an empty string.
    return slash < 0 ? "" : myInterpreterPath.substring(0, slash);
  }

  @Override
  public String getHelpersPath() {
    return myHelpersPath;
  }

  public boolean isHelpersVersionChecked() {
    return myHelpersVersionChecked;
  }

  public void setHelpersVersionChecked(boolean checked) {
    myHelpersVersionChecked = checked;
  }

  /** Credentials handed in as such are handed back; producing others needs the remote SDK support: none here. */
  public RemoteCredentials getRemoteCredentials(Project project, boolean allowSynchronousInteraction)
    throws InterruptedException, ExecutionException {
    if (myCredentials.getCredentials() instanceof RemoteCredentials credentials) return credentials;
    throw new ExecutionException("No remote credentials here");
  }
}
