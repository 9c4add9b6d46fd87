// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.model;

import com.intellij.model.Pointer;

public interface Symbol {
  Pointer<? extends Symbol> createPointer();
}
