/*
 * Supplies the diff settings preview with three versions of one small Ruby class, each a left,
 * base and right text, and passes them to createContent typed as Ruby. Together they show
 * one-sided, conflicting and whitespace-only changes.
 */
package org.jetbrains.plugins.ruby.settings;

import com.intellij.diff.contents.DiffContent;
import com.intellij.openapi.diff.impl.settings.DiffPreviewProvider;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.RubyFileType;

final class RubyDiffPreviewProvider extends DiffPreviewProvider {
  /**
   * Left side: adds left_only, comments inside foo, and lacks removed_from_left, which the other
   * two keep.
   */
  @NonNls
  private static final String LEFT_TEXT =
    "class MyClass\n" +
    "  @@value = 123\n" +
    "\n" +
    "  def left_only(); end\n" +
    "\n" +
    "  def foo()\n" +
    "   # Left changes\n" +
    "  end\n" +
    "\n" +
    "  def bar()\n" +
    "\n" +
    "  end\n" +
    "end\n" +
    "\n" +
    "\n";

  /**
   * Base version shared by both sides, with no edits of its own.
   */
  @NonNls
  private static final String CENTER_TEXT =
    "class MyClass\n" +
    "  @@value = 123\n" +
    "\n" +
    "  def foo()\n" +
    "  end\n" +
    "\n" +
    "  def removed_from_left(); end\n" +
    "\n" +
    "  def bar()\n" +
    "\n" +
    "  end\n" +
    "end\n" +
    "\n" +
    "\n";

  @NonNls
  private static final String RIGHT_TEXT =
    "class MyClass\n" +
    "  @@value = -123\n" +
    "\n" +
    "  def foo()\n" +
    "   # Right changes\n" +
    "  end\n" +
    "\n" +
    "  def removed_from_left(); end\n" +
    "\n" +
    "  def bar()\n" +
    "  end\n" +
    "\n" +
    "end\n" +
    "\n" +
    "\n";

  @Override
  public DiffContent @NotNull [] createContents() {
    // Texts are passed in left, base, right order.
    return createContent(LEFT_TEXT, CENTER_TEXT, RIGHT_TEXT, RubyFileType.RUBY);
  }
}
