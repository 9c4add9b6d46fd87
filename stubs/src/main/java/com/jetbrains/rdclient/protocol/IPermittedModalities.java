// Stand-in for the thin client: only the members this program calls.
package com.jetbrains.rdclient.protocol;

public class IPermittedModalities {
  private static final IPermittedModalities INSTANCE = new IPermittedModalities();

  public static IPermittedModalities getInstance() {
    return INSTANCE;
  }

  /** No protocol is pumped here. */
  public void allowPumpProtocolUnderCurrentModality() {
  }
}
