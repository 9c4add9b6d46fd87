/*
 * Tests how RubyLanguageLevelPusher finds a Ruby language level for an SDK, a directory or a file.
 * An SDK without Ruby-specific data falls back to the latest level. Levels registered on files are
 * kept for directories but not for plain files, while a light virtual file keeps its level and
 * passes it to a Ruby file built on it.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.projectRoots.SdkType;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.testFramework.LightVirtualFile;
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyBackendLanguageLevelProvider;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalData;
import org.junit.jupiter.api.Test;

class RubyLanguageLevelPusherTest {
  /**
   * A local SDK class whose only meaningful answer is the additional data it was given.
   */
  private static Sdk sdk(SdkAdditionalData data) {
    class TestSdk extends UserDataHolderBase implements Sdk {
      @Override
      public SdkType getSdkType() {
        return null;
      }

      @Override
      public String getHomePath() {
        return "/usr/bin/ruby";
      }

      @Override
      public SdkAdditionalData getSdkAdditionalData() {
        return data;
      }
    }
    return new TestSdk();
  }

  /**
   * A stub file whose path sits under "/project" and whose directory flag is chosen by the caller.
   */
  private static VirtualFile file(String name, boolean directory) {
    return new VirtualFile() {
      @Override
      public String getName() {
        return name;
      }

      @Override
      public String getPath() {
        return "/project/" + name;
      }

      @Override
      public boolean isDirectory() {
        return directory;
      }
    };
  }

  @Test
  void effectiveLevelOfAnSdk() {
    // A null SDK, an SDK with no data and one with non-Ruby data all fall back to the latest
    // level.
    assertEquals(LanguageLevel.latest(), RubyLanguageLevelPusher.getEffectiveLanguageLevel(null));
    assertEquals(LanguageLevel.latest(), RubyLanguageLevelPusher.getEffectiveLanguageLevel(sdk(null)));
    assertEquals(LanguageLevel.latest(), RubyLanguageLevelPusher.getEffectiveLanguageLevel(sdk(new SdkAdditionalData() {
    })));
    Sdk ruby26 = sdk(new RubySdkAdditionalData());
    // Ruby SDK data can hold a level, and getEffectiveLanguageLevel then returns it.
    RubyLanguageLevelPusher.setEffectiveLanguageLevel(ruby26, LanguageLevel.RUBY26);
    assertEquals(LanguageLevel.RUBY26, RubyLanguageLevelPusher.getEffectiveLanguageLevel(ruby26));
  }

  @Test
  void levelsRegisteredOnDirectoriesOnly() {
    VirtualFile dir = file("lib", true);
    VirtualFile script = file("app.rb", false);
    assertNull(RubyLanguageLevelPusher.getLanguageLevelForFile(null));
    // Before anything is registered, a directory has no level.
    assertNull(RubyLanguageLevelPusher.getLanguageLevelForFile(dir));
    RubyLanguageLevelPusher.registerFileLanguageLevel(dir, LanguageLevel.RUBY26);
    RubyLanguageLevelPusher.registerFileLanguageLevel(script, LanguageLevel.RUBY26);
    assertEquals(LanguageLevel.RUBY26, RubyLanguageLevelPusher.getLanguageLevelForFile(dir));
    // The registration on a plain file is not kept, so its lookup stays null.
    assertNull(RubyLanguageLevelPusher.getLanguageLevelForFile(script));
    // With no project, the directory's registered level is still found.
    assertEquals(LanguageLevel.RUBY26, RubyLanguageLevelPusher.getLanguageLevelByFile(null, dir));
    // without a project or a registered level, no level is known
    assertNull(RubyLanguageLevelPusher.getLanguageLevelByFile(null, script));
    // The default value is the name of the latest level.
    assertEquals(LanguageLevel.latest().name(), new RubyLanguageLevelPusher().getDefaultValue());
  }

  @Test
  void rubyFileWithoutAProjectAnswersTheLevelRegisteredOnIt() {
    VirtualFile scratch = new LightVirtualFile() {
      @Override
      public String getName() {
        return "scratch.rb";
      }

      @Override
      public String getPath() {
        return "/scratch.rb";
      }
    };
    // Unlike the plain stub file above, this light file keeps the level registered on it.
    RubyLanguageLevelPusher.registerFileLanguageLevel(scratch, LanguageLevel.RUBY26);
    // The Ruby file is built from a supplier of its virtual file and has no project behind it.
    RFileImpl rubyFile = new RFileImpl(() -> scratch);
    assertEquals(LanguageLevel.RUBY26, rubyFile.getLanguageLevel());
    // The backend provider reports the same level for the Ruby file.
    assertEquals(LanguageLevel.RUBY26, new RubyBackendLanguageLevelProvider().getLanguageLevelForElement(rubyFile));
    assertTrue(rubyFile.getLoadPath().isEmpty());
  }
}
