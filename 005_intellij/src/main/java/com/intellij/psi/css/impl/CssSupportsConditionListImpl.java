/*
 * A CSS element that lists the conditions of a supports rule; getConditions returns its direct
 * children of the condition type, found through PsiTreeUtil.
 */
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssSupportsCondition;
import com.intellij.psi.css.CssSupportsConditionList;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;

public class CssSupportsConditionListImpl extends CssElementImpl implements CssSupportsConditionList {
  CssSupportsConditionListImpl(IElementType type) {
    super(type);
  }

  @Override
  public CssSupportsCondition[] getConditions() {
    return PsiTreeUtil.getChildrenOfType(this, CssSupportsCondition.class);
  }
}
