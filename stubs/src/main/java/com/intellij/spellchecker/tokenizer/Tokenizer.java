// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.spellchecker.tokenizer;

public class Tokenizer<T> {
  public static final Tokenizer<Object> EMPTY = new Tokenizer<>();
}
