// Stand-in for the Ruby version-manager subsystem: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management;

public class RubyVersionManagerSdkData<H extends RubyVersionManagerHandlerBase<?>> {
  private final H handler;

  public RubyVersionManagerSdkData(H handler) {
    this.handler = handler;
  }

  /** Presentable text is made by the host's version-manager UI: none here. */
  public String getPresentableText() {
    return null;
  }

  public H getHandler() {
    return handler;
  }
}
