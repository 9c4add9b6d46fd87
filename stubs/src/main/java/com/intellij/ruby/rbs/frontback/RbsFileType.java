// Stand-in for the Ruby language support: only the members this program calls.
package com.intellij.ruby.rbs.frontback;

import com.intellij.openapi.fileTypes.LanguageFileType;
import javax.swing.Icon;

public final class RbsFileType extends LanguageFileType {
  public static final RbsFileType INSTANCE = new RbsFileType();

  private RbsFileType() {
    super(RbsLanguage.getInstance());
  }

  @Override
  public String getName() {
    return "RBS";
  }

  @Override
  public String getDescription() {
    return "RBS";
  }

  @Override
  public String getDefaultExtension() {
    return "rbs";
  }

  @Override
  public Icon getIcon() {
    return null;
  }
}
