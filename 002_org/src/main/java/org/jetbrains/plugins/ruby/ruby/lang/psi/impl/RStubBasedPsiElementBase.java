/*
 * Base for Ruby PSI elements that may be backed either by a stub or by a parsed tree node.
 * Parent-container lookup goes through stubs when they are available. Presentation text, location
 * and icon are read back from this element each time they are asked for. Project and language
 * level come from the containing file and a shared helper.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl;

import com.intellij.extapi.psi.StubBasedPsiElementBase;
import com.intellij.lang.ASTNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Iconable;
import com.intellij.psi.StubBasedPsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubElement;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;
import org.jetbrains.plugins.ruby.ruby.presentation.RContainerPresentationUtil;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

public abstract class RStubBasedPsiElementBase<Stub extends StubElement> extends StubBasedPsiElementBase<Stub> implements RPsiElement, StubBasedPsiElement<Stub> {
  public RStubBasedPsiElementBase(Stub stub, IStubElementType nodeType) {
    super(stub, nodeType);
  }

  public RStubBasedPsiElementBase(@NotNull final ASTNode node) {
    super(node);
  }

  @Override
  public RContainer getParentContainer() {
    // getStubOrPsiParentOfType follows stub parents while the element is stub-backed, so finding
    // the container need not load the tree.
    return getStubOrPsiParentOfType(RContainer.class);
  }

  @NotNull
  @Override
  public Project getProject() {
    final @NotNull Project project = getContainingFile().getProject();
    return project;
  }

  @Override
  public ItemPresentation getPresentation() {
    // Each query calls back into this element when it is made, so the presentation reflects later
    // changes such as renames.
    return new ItemPresentation() {
      public String getPresentableText() {
        return RStubBasedPsiElementBase.this.getPresentableText();
      }

      public String getLocationString() {
        return RContainerPresentationUtil.getLocation(RStubBasedPsiElementBase.this);
      }

      public Icon getIcon(boolean open) {
        // The open argument is ignored; the icon always includes the visibility flag.
        return RStubBasedPsiElementBase.this.getIcon(Iconable.ICON_FLAG_VISIBILITY);
      }
    };
  }

  @Nls
  protected String getPresentableText() {
    return getName();
  }

  public String toString() {
    // getNode loads the tree for a stub-backed element, so printing one can trigger parsing.
    return getClass().getSimpleName() + "(" + getNode().getElementType() + ")";
  }

  @Nullable
  @Override
  public LanguageLevel getLanguageLevel() {
    // Uses the same helper as the tree-based elements, so both kinds resolve the language level
    // the same way.
    return RPsiElementBaseImpl.getLanguageLevel(this);
  }

}
