// Stand-in for the HAML language support: only the members this program calls.
package org.jetbrains.plugins.haml;

import com.intellij.openapi.fileTypes.LanguageFileType;
import javax.swing.Icon;

/**
 * One shared HAML file type, extension haml, with HamlIcons.Haml as its icon.
 */
public final class HAMLFileType extends LanguageFileType {
  public static final HAMLFileType HAML = new HAMLFileType();

  private HAMLFileType() {
    super(HAMLLanguage.INSTANCE);
  }

  @Override
  public String getName() {
    return "Haml";
  }

  @Override
  public String getDescription() {
    return "Haml";
  }

  @Override
  public String getDefaultExtension() {
    return "haml";
  }

  @Override
  public Icon getIcon() {
    return HamlIcons.Haml;
  }
}
