// Stand-in for the Ruby language support: only the members this program calls.
package com.intellij.ruby.rbs.frontback.psi.tree;

import com.intellij.psi.tree.IFileElementType;
import com.intellij.ruby.rbs.frontback.RbsLanguage;

public interface RbsElementTypes {
  IFileElementType RBS_FILE = new IFileElementType("RBS_FILE", RbsLanguage.getInstance());
}
