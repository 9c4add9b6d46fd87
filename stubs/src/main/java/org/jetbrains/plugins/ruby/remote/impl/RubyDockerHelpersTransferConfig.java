// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.remote.impl;

import com.jetbrains.plugins.remotesdk.RemoteTransfer;

public class RubyDockerHelpersTransferConfig implements RemoteTransfer.HelpersTransferConfig {
  @Override
  public String getHelpersPath() {
    return "/opt/.rubymine_helpers";
  }
}
