// Stand-in for the IDE platform: only the members this program calls.
package com.jetbrains.rdclient.actions;

public enum ActionCallStrategy {
  FrontendOnly, BackendOnly, FrontendSpeculativeWithBackendCheck
}
