/*
 * Tree node for a Rails controller action method, with one ViewNode child for each view file that
 * the abstract getViews returns. It shows the action-method icon, sorts with the ACTION weight and
 * puts Action in front of its test text.
 */
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.vfs.VirtualFile;

import icons.RubyIcons;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;

public abstract class ActionNode extends MethodNode {

  public ActionNode(@NotNull Module module, @NotNull RMethod action, @Nullable String locationRootMark, ViewSettings settings) {
    super(module, action, locationRootMark, settings);
  }

  @Override
  protected @NotNull String getNamePrefix() {
    return "Action";
  }

  protected abstract List<VirtualFile> getViews(RMethod action);

  @Override
  protected void buildChildren(@NotNull List<? super AbstractTreeNode<?>> children, @NotNull List<? super TextRange> nestedEntitiesRanges) {

    // The value is expected to be set whenever children are built, and the assert checks this.
    final RMethod action = extractPsiFromValue();

    assert action != null;

    final Module module = getModule();

    // getViews runs inside the read-action wrapper from RailsNodeDescriptor. Each returned file
    // becomes a ViewNode with this node's module and settings, in list order.
    List<VirtualFile> viewList = RailsNodeDescriptor.runSafeReadActionOrCancel(() -> getViews(action));

    for (VirtualFile view : viewList) {
      children.add(new ViewNode(module, view, getSettings()));
    }
  }

  @Override
  protected void updateImpl(@NotNull PresentationData data) {
    super.updateImpl(data);
    // The icon is set after the superclass has filled in the presentable text from the method's
    // presentation.
    data.setIcon(RubyIcons.Rails.ActionMethod);
  }

  @NotNull
  @Override
  public SortInfo getSortInformation() {
    return SortInfo.ACTION;
  }
}
