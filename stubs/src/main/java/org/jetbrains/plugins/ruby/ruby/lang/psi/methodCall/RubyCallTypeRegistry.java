// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall;

/** The registry of call types; none is registered here, so the stub version adds nothing. */
public class RubyCallTypeRegistry {
  private static final RubyCallTypeRegistry INSTANCE = new RubyCallTypeRegistry();

  public static RubyCallTypeRegistry getInstance() {
    return INSTANCE;
  }

  public int getStubsVersion() {
    return 0;
  }
}
