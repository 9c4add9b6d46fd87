package org.bralarex.formatter;

import com.intellij.lang.Commenter;

/**
 * CoffeeScript comments: a line comment starts with #, a block comment is enclosed in ### and ###.
 */
public final class CoffeeScriptCommenter implements Commenter {
  @Override
  public String getLineCommentPrefix() {
    return "#";
  }

  @Override
  public String getBlockCommentPrefix() {
    return "###";
  }

  @Override
  public String getBlockCommentSuffix() {
    return "###";
  }
}
