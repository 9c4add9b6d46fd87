// Stand-in for the IDE platform: an extension point, answered by the running host.
package com.intellij.openapi.extensions;

import com.intellij.openapi.Disposable;

import com.intellij.ide.plugins.HostLoader;
import java.util.List;

public final class ExtensionPointName<T> {
  private final String name;

  public ExtensionPointName(String name) {
    this.name = name;
  }

  public static <T> ExtensionPointName<T> create(String name) {
    return new ExtensionPointName<>(name);
  }

  public String getName() {
    return name;
  }

  @SuppressWarnings("unchecked")
  public List<T> getExtensionList() {
    return (List<T>)HostLoader.current().getExtensions(name);
  }

  public <V extends T> V findExtensionOrFail(Class<V> type) {
    for (T extension : getExtensionList()) {
      if (type.isInstance(extension)) return type.cast(extension);
    }
    throw new IllegalStateException("no extension of " + name + " of " + type.getName());
  }

  public ExtensionPoint<T> getPoint() {
    return new ExtensionPoint<>(name);
  }

  /** The host loads no plug-ins later, so no extension comes or goes. */
  public void addExtensionPointListener(ExtensionPointListener<T> listener, Disposable parentDisposable) {
  }
}
