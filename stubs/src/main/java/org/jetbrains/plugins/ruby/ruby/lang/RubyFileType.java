// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang;

import com.intellij.openapi.fileTypes.LanguageFileType;
import javax.swing.Icon;

public final class RubyFileType extends LanguageFileType {
  public static final RubyFileType RUBY = new RubyFileType();

  private RubyFileType() {
    super(RubyLanguage.INSTANCE);
  }

  @Override
  public String getName() {
    return "Ruby";
  }

  @Override
  public String getDescription() {
    return "Ruby";
  }

  @Override
  public String getDefaultExtension() {
    return "rb";
  }

  @Override
  public Icon getIcon() {
    // Null in this stub, so Ruby files show no icon; the Ruby plugin's file type has its own icon.
    return null;
  }
}
