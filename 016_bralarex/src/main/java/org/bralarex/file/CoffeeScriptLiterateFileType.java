/*
 * Describes Literate CoffeeScript files to the platform as a single shared file type tied to
 * CoffeeScriptLiterateLanguage. It has a fixed name, a localized description, the litcoffee
 * default extension and the Coffeescript_filetype icon.
 */
package org.bralarex.file;

import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

import org.bralarex.CoffeeScriptLiterateLanguage;
import org.bralarex.CoffeescriptIcons;
import org.bralarex.CsBundle;
import org.jetbrains.annotations.NotNull;

public final class CoffeeScriptLiterateFileType extends LanguageFileType {

  public static final CoffeeScriptLiterateFileType INSTANCE = new CoffeeScriptLiterateFileType();
  public static final String DEFAULT_EXTENSION = "litcoffee";

  /**
   * Private, so INSTANCE stays the only instance.
   */
  private CoffeeScriptLiterateFileType() {
    super(CoffeeScriptLiterateLanguage.INSTANCE);
  }

  @NotNull
  @Override
  public String getName() {
    // The name is a fixed string, unlike the description, which is read from CsBundle.
    return "Literate CoffeeScript";
  }

  @NotNull
  @Override
  public String getDescription() {
    return CsBundle.message("filetype.literate.coffee.script.description");
  }

  @NotNull
  @Override
  public String getDefaultExtension() {
    return DEFAULT_EXTENSION;
  }

  @Override
  public Icon getIcon() {
    return CoffeescriptIcons.Coffeescript_filetype;
  }

}
