// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.List;

/** The application's library table; it keeps its listeners. */
public class LibraryTable {
  private final List<Listener> myListeners = new ArrayList<>();

  public void addListener(Listener listener, Disposable parentDisposable) {
    myListeners.add(listener);
  }

  public interface Listener {
    default void afterLibraryAdded(Library newLibrary) {
    }

    default void afterLibraryRenamed(Library library, String oldName) {
    }

    default void afterLibraryRemoved(Library library) {
    }
  }
}
