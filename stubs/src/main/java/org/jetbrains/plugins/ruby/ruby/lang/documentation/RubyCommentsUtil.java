// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.documentation;

import com.intellij.psi.PsiComment;
import com.intellij.psi.tree.IElementType;
import java.util.List;

public final class RubyCommentsUtil {
  /** Comment groups need the Ruby PSI tree, which is not here: a comment stands alone. */
  public static List<PsiComment> getCommentsFollowing(PsiComment comment) {
    return List.of(comment);
  }

  public static PsiComment getPrevComment(PsiComment comment, IElementType commentType) {
    return null;
  }
}
