/*
 * Makes CoffeeScript files the one file type this provider hands to the JavaScript indexes.
 */
package org.bralarex.index;

import com.intellij.lang.javascript.index.IndexedFileTypeProvider;
import com.intellij.openapi.fileTypes.FileType;

import org.bralarex.file.CoffeeScriptFileType;

public final class CoffeeIndexedFileTypeProvider implements IndexedFileTypeProvider{
  @Override
  public FileType[] getFileTypesToIndex() {
    return new FileType[] { CoffeeScriptFileType.COFFEE_SCRIPT_FILE_TYPE };
  }
}
