/*
 * Checks that the literate CoffeeScript file type is registered under the fileType extension point
 * and reports its name, default extension, description key and language. The file type manager
 * must map a .litcoffee name to this type and a plain .coffee name to a different type.
 */
package org.bralarex.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.fileTypes.FileTypeManager;
import java.nio.file.Path;
import org.bralarex.CoffeeScriptLiterateLanguage;
import org.junit.jupiter.api.Test;

class CoffeeScriptLiterateFileTypeTest {
  @Test
  void literateFilesAreKnownByTheirExtension() throws Exception {
    HostLoader host = new HostLoader(Path.of(".")).load();
    assertTrue(host.getExtensions("com.intellij.fileType").contains(CoffeeScriptLiterateFileType.INSTANCE));
    CoffeeScriptLiterateFileType type = CoffeeScriptLiterateFileType.INSTANCE;
    assertEquals("Literate CoffeeScript", type.getName());
    assertEquals("litcoffee", type.getDefaultExtension());
    // The description is compared with its message key, so no bundle text is involved in this
    // check.
    assertEquals("filetype.literate.coffee.script.description", type.getDescription());
    assertSame(CoffeeScriptLiterateLanguage.INSTANCE, type.getLanguage());
    assertSame(type, FileTypeManager.getInstance().getFileTypeByFileName("intro.litcoffee"));
    assertNotSame(type, FileTypeManager.getInstance().getFileTypeByFileName("intro.coffee"));
  }
}
