/*
 * Tests how the Rails generators popup action takes its module from a data context. The module is
 * accepted when its directory holds `bin/rails` and it has a Ruby SDK, and it is refused once that
 * file is deleted. The same data context is used for both halves, so only the file's presence
 * changes between them.
 */
package org.jetbrains.plugins.ruby.rails.actions.generators;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.jetbrains.plugins.ruby.FakeRubySdk;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneratorsPopupActionTest {
  /** The context's module with bin/rails and a Ruby SDK gets the popup with no error; without bin/rails it has none. */
  @Test
  void popupForTheModuleOfARailsApplication(@TempDir Path dir) throws Exception {
    // The script is empty, because only its existence under `app/bin` is looked at.
    Path rails = Files.writeString(Files.createDirectories(dir.resolve("app/bin")).resolve("rails"), "");
    // Java reaches the Kotlin helper through `Companion`; the project directory is `app` and the
    // SDK lives under `ruby`.
    HostLoader host = FakeRubySdk.Companion.start(dir.resolve("app"), new FakeRubySdk(dir.resolve("ruby")));
    GeneratorsPopupAction action = (GeneratorsPopupAction)host.getAction("RailsGeneratorsPopup");
    DataContext context = new AnActionEvent(Map.of(PlatformCoreDataKeys.MODULE.getName(), host.getModule()), false).getDataContext();
    assertSame(host.getModule(), action.getModule(context));
    // A true result means the action raises no error for this module.
    assertTrue(action.checkBeforePerform(context));

    // The file is deleted after the host is loaded, so `getModule` must look at the file system
    // again instead of reusing an earlier answer.
    Files.delete(rails);
    assertNull(action.getModule(context));
    assertFalse(action.checkBeforePerform(context));
  }
}
