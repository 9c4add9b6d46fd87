// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.microservices.url;

public abstract class HttpUrlResolver {
  public abstract Iterable<UrlTargetInfo> getVariants();

  public abstract Iterable<UrlTargetInfo> resolve(UrlResolveRequest request);
}
