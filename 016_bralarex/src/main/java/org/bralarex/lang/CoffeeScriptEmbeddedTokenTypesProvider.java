/*
 * Pairs the name "coffee" with the CoffeeScript embedded content element type, which is the same
 * type the HTML script content provider returns.
 */
package org.bralarex.lang;

import com.intellij.lexer.EmbeddedTokenTypesProvider;
import com.intellij.psi.tree.IElementType;

import org.bralarex.lang.lexer.CoffeeScriptTokenTypes;
import org.jetbrains.annotations.NotNull;

public final class  CoffeeScriptEmbeddedTokenTypesProvider implements EmbeddedTokenTypesProvider {

    @NotNull
    @Override
    public String getName() {
      return "coffee";
    }

    @NotNull
    @Override
    public IElementType getElementType() {
      return CoffeeScriptTokenTypes.EMBEDDED_CONTENT;
    }
}
