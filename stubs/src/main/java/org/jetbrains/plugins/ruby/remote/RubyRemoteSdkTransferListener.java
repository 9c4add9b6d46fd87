// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.remote;

import com.intellij.openapi.projectRoots.Sdk;

public interface RubyRemoteSdkTransferListener {
  void downloadStarted(Sdk sdk);

  void downloadComplete(Sdk sdk);
}
