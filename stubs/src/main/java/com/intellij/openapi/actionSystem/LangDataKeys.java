// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Condition;

/**
 * Here DataKey.create makes a new key each call; the platform keeps one key per name.
 */
public final class LangDataKeys {
  public static final DataKey<com.intellij.ide.IdeView> IDE_VIEW = DataKey.create("IDEView");
  public static final DataKey<com.intellij.psi.PsiElement> PSI_ELEMENT = DataKey.create("psi.Element");
  public static final DataKey<com.intellij.psi.PsiElement[]> PSI_ELEMENT_ARRAY = DataKey.create("psi.Element.array");
  public static final DataKey<com.intellij.psi.PsiElement> PASTE_TARGET_PSI_ELEMENT = DataKey.create("psi.pasteTargetElement");
  public static final DataKey<com.intellij.openapi.module.Module> MODULE_CONTEXT = DataKey.create("context.Module");
  public static final DataKey<com.intellij.openapi.module.Module[]> MODULE_CONTEXT_ARRAY = DataKey.create("context.Module.Array");
  public static final DataKey<Condition<AnAction>> PRESELECT_NEW_ACTION_CONDITION = DataKey.create("newElementAction.preselect.id");
}
