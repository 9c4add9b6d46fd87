// Stand-in for the IDE's own JCEF build, whose message router takes its config in the constructor (jcef-api's does not).
package org.cef.browser;

public abstract class ConfiguredCefMessageRouter extends CefMessageRouter {
  protected ConfiguredCefMessageRouter(CefMessageRouterConfig config) {
    setMessageRouterConfig(config);
  }
}
