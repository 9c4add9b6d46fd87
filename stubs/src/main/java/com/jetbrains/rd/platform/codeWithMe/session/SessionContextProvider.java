// Stand-in for the remote-development platform: only the members this program calls.
package com.jetbrains.rd.platform.codeWithMe.session;

public final class SessionContextProvider {
  public static final SessionContextProvider INSTANCE = new SessionContextProvider();

  public Context context() {
    return new Context();
  }

  /** The session a call runs in: no session runs here. */
  public static final class Context {
    public Object currentValue() {
      return null;
    }
  }
}
