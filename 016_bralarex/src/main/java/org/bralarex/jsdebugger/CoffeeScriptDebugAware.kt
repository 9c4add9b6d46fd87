/*
 * Enables JavaScript debugging for CoffeeScript by passing its file type, cast to
 * LanguageFileType, to the base class.
 */
package org.bralarex.jsdebugger

import com.intellij.javascript.debugger.JavaScriptDebugAwareBase
import com.intellij.openapi.fileTypes.LanguageFileType
import org.bralarex.file.CoffeeScriptFileType

class CoffeeScriptDebugAware : JavaScriptDebugAwareBase(CoffeeScriptFileType.COFFEE_SCRIPT_FILE_TYPE as LanguageFileType)
