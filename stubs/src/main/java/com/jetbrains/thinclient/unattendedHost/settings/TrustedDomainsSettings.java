// Stand-in for the thin client's trusted-domain settings: keeps the domains made trusted.
package com.jetbrains.thinclient.unattendedHost.settings;

import java.util.LinkedHashSet;
import java.util.Set;

public class TrustedDomainsSettings {
  private final Set<String> trustedDomains = new LinkedHashSet<>();

  public void makeTrusted(String domain) {
    trustedDomains.add(domain);
  }

  public boolean isTrusted(String domain) {
    return trustedDomains.contains(domain);
  }
}
