// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.file;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import javax.swing.Icon;
import org.bralarex.CoffeeScriptLanguage;
import org.bralarex.CoffeescriptIcons;

/**
 * getIcon gives null in this stub; the real file type gives its icon.
 */
public final class CoffeeScriptFileType extends LanguageFileType {
  public static final FileType COFFEE_SCRIPT_FILE_TYPE = new CoffeeScriptFileType();

  private CoffeeScriptFileType() {
    super(CoffeeScriptLanguage.INSTANCE);
  }

  @Override
  public String getName() {
    return "CoffeeScript";
  }

  @Override
  public String getDescription() {
    return "CoffeeScript";
  }

  @Override
  public String getDefaultExtension() {
    return "coffee";
  }

  @Override
  public Icon getIcon() {
    return CoffeescriptIcons.Coffeescript_filetype;
  }
}
