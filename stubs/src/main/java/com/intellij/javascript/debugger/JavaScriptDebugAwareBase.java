// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.javascript.debugger;

import com.intellij.openapi.fileTypes.LanguageFileType;

public abstract class JavaScriptDebugAwareBase {
  private final LanguageFileType myFileType;

  protected JavaScriptDebugAwareBase(LanguageFileType fileType) {
    myFileType = fileType;
  }

  public LanguageFileType getFileType() {
    return myFileType;
  }
}
