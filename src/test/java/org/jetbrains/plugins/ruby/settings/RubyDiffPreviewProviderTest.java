/*
 * Finds the Ruby diff preview provider among the host's diff preview extensions and checks its
 * three sample texts: left changes, the common base, and right changes, all typed as Ruby.
 */
package org.jetbrains.plugins.ruby.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.diff.contents.DiffContent;
import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.diff.impl.settings.DiffPreviewProvider;
import java.nio.file.Path;
import org.jetbrains.plugins.ruby.ruby.lang.RubyFileType;
import org.junit.jupiter.api.Test;

class RubyDiffPreviewProviderTest {
  @Test
  void sampleIsLeftBaseAndRightRubyTexts() throws Exception {
    // The provider is picked out of the registered extensions by class, and the test fails if none
    // is Ruby's.
    DiffPreviewProvider provider = (DiffPreviewProvider)new HostLoader(Path.of(".")).load()
      .getExtensions("com.intellij.diffPreviewProvider").stream()
      .filter(RubyDiffPreviewProvider.class::isInstance).findFirst().orElseThrow();
    DiffContent[] contents = provider.createContents();
    assertEquals(3, contents.length);
    String[] texts = new String[3];
    for (int i = 0; i < 3; i++) {
      DiffPreviewProvider.TextContent content = (DiffPreviewProvider.TextContent)contents[i];
      assertEquals(RubyFileType.RUBY, content.fileType());
      texts[i] = content.text();
    }
    // Only the left text carries the left marker and the left-only method.
    assertTrue(texts[0].contains("# Left changes") && texts[0].contains("def left_only"));
    // The base text contains neither side's change marker nor the left-only method.
    assertFalse(texts[1].contains("changes") || texts[1].contains("left_only"));
    assertTrue(texts[2].contains("# Right changes") && texts[2].contains("@@value = -123"));
  }
}
