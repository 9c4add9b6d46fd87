// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.run.configuration;

import java.util.ArrayList;
import java.util.Collection;
import org.jetbrains.plugins.ruby.ruby.run.PortForwarding;

public final class RunConfigurationUtil {
  public static void addPortForwarding(RubyCommandLineData data, PortForwarding forwarding) {
    Collection<PortForwarding> forwardings = data.getUserData(RubyCommandLineData.PORT_FORWARDING_KEY);
    forwardings = forwardings == null ? new ArrayList<>() : new ArrayList<>(forwardings);
    forwardings.add(forwarding);
    data.putUserData(RubyCommandLineData.PORT_FORWARDING_KEY, forwardings);
  }
}
