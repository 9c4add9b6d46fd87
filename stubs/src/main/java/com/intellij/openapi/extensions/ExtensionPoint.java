// Stand-in for the IDE platform: an extension point of the running host; extensions registered while it runs last until their disposable is disposed.
package com.intellij.openapi.extensions;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.Disposable;
import java.util.List;

public final class ExtensionPoint<T> {
  private final String myName;

  ExtensionPoint(String name) {
    myName = name;
  }

  @SuppressWarnings("unchecked")
  public List<T> getExtensionList() {
    return (List<T>)HostLoader.current().getExtensions(myName);
  }

  public void registerExtension(T extension, Disposable parentDisposable) {
    HostLoader.current().registerExtension(myName, extension, parentDisposable);
  }
}
