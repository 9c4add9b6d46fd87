// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim;

import com.intellij.openapi.fileTypes.LanguageFileType;
import javax.swing.Icon;

public final class SlimFileType extends LanguageFileType {
  public static final SlimFileType SLIM = new SlimFileType();

  private SlimFileType() {
    super(SlimLanguage.INSTANCE);
  }

  @Override
  public String getName() {
    return "Slim";
  }

  @Override
  public String getDescription() {
    return "Slim";
  }

  @Override
  public String getDefaultExtension() {
    return "slim";
  }

  @Override
  public Icon getIcon() {
    return null;
  }
}
