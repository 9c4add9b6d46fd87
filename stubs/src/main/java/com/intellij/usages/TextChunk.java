// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.usages;

import com.intellij.openapi.editor.markup.TextAttributes;

public class TextChunk {
  private final TextAttributes myAttributes;
  private final String myText;

  public TextChunk(TextAttributes attributes, String text) {
    myAttributes = attributes;
    myText = text;
  }

  public String getText() {
    return myText;
  }
}
