/*
 * Base for Rails project-view nodes whose value is a NodeId wrapping a PSI element, bound to a
 * module. The virtual file is resolved once, at construction, and backs file-status lookups, while
 * the PSI element is read again from the value on each call. Sort weights come from
 * getSortInformation, which subclasses override, and the test presentation joins the getNamePrefix
 * result with the element's name. Code that clears the value can call recordValueSetTrace, so that
 * a later getNotNullValue failure carries the stack trace of where the value was cleared.
 */
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.projectView.impl.nodes.AbstractPsiBasedNode;
import com.intellij.navigation.ItemPresentation;
import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.diagnostic.Attachment;
import com.intellij.openapi.diagnostic.RuntimeExceptionWithAttachments;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.vcs.FileStatus;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.problems.WolfTheProblemSolver;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.util.ObjectUtils;

import java.util.Objects;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.rails.projectView_old.id.NodeId;

/**
 * Abstract implementation of nodes used in Rails tree.
 * @see AbstractPsiBasedNode
 */
public abstract class AbstractRailsPsiNodeDescriptor<Element extends PsiElement> extends AbstractPsiBasedNode<NodeId<Element>> implements RailsNodeDescriptor {
  @NotNull private final Module myModule;
  @Nullable private final VirtualFile myVirtualFile;
  /**
   * Stack captured when recordValueSetTrace(true) was last called; null otherwise.
   */
  private Throwable myNullValueSetTrace;

  protected AbstractRailsPsiNodeDescriptor(@NotNull Module module, ViewSettings viewSettings, @NotNull NodeId<Element> nodeId) {
    super(module.getProject(), nodeId, viewSettings);
    myModule = module;
    // Resolved once here, so getVirtualFile and getFileStatus keep reporting this file even after
    // the value changes.
    myVirtualFile = PsiUtilCore.getVirtualFile(nodeId.getPsiElement());
  }

  @NotNull
  protected final Project getNotNullProject() {
    return Objects.requireNonNull(getProject());
  }

  @Nullable
  protected final Element extractPsiFromValue() {
    // Null while the node's value is null; otherwise the element held by the NodeId.
    return ObjectUtils.doIfNotNull(getValue(), n -> n.getPsiElement());
  }

  @NotNull
  protected final Element extractNotNullPsiFromValue() {
    return Objects.requireNonNull(extractPsiFromValue(), "This method should not be invoked before isValid() inside the ReadAction");
  }

  @Nullable
  public final String getLocationRootMark() {
    return Objects.requireNonNull(getValue()).getLocationRootMark();
  }

  @Override
  public String getTestPresentation() {
    // An invalid node prints the literal text null instead of reading its element.
    if (!isValid()) return "null";

    String namePrefix = getNamePrefix();
    Element value = extractNotNullPsiFromValue();
    assert value instanceof PsiNamedElement : "This node must override getTestPresentation";
    String valueName = ((PsiNamedElement)value).getName();
    // For instance, the prefix Action and the name index give Action: index, while an empty prefix
    // gives just index.
    return namePrefix.isEmpty() ? valueName : namePrefix + ": " + valueName;
  }

  @NotNull
  @NonNls
  protected String getNamePrefix() {
    return "";
  }

  @NotNull
  public Module getModule() {
    return myModule;
  }

  @NonNls
  @Override
  public @Nullable Condition<AnAction> getPreselectNewActionCondition() {
    return null;
  }

  protected void recordValueSetTrace(boolean nullize) {
    // Passing false drops any earlier trace, so only the most recent clearing is reported.
    myNullValueSetTrace = nullize ? new Throwable() : null;
  }

  public final NodeId<Element> getNotNullValue() {
    NodeId<Element> value = getValue();
    if (value != null) return value;
    NullPointerException npe = new NullPointerException("Null value for " + getClass().getName());
    Throwable nullValueSetTrace = myNullValueSetTrace;
    // With no recorded trace the plain NullPointerException is thrown. With one, the exception is
    // wrapped together with a nullizeTrace.txt attachment.
    if (nullValueSetTrace == null) throw npe;
    throw new RuntimeExceptionWithAttachments(npe, new Attachment("nullizeTrace.txt", nullValueSetTrace));
  }

  public final @Nullable VirtualFile getVirtualFile() {
    return myVirtualFile;
  }

  @Override
  protected void updateImpl(@NotNull PresentationData data) {
    Element psiElement = extractPsiFromValue();
    // Elements that are not navigation items leave the presentable text untouched.
    if (psiElement instanceof NavigationItem) {
      ItemPresentation presentation = ((NavigationItem)psiElement).getPresentation();
      assert presentation != null;
      data.setPresentableText(presentation.getPresentableText());
    }
  }

  public final int getWeight() {
    // Both weights read from getSortInformation, so overriding that one method reorders the node.
    return getSortInformation().getWeight();
  }

  public final int getTypeSortWeight(boolean sortByType) {
    return getSortInformation().getTypeSortWeight(sortByType);
  }

  protected boolean hasProblemFileBeneath() {
    final WolfTheProblemSolver problemSolver = WolfTheProblemSolver.getInstance(getNotNullProject());
    // Asks the problem solver whether any problem file satisfies this node's contains check.
    return problemSolver.hasProblemFilesBeneath(this::contains);
  }

  @Override
  public FileStatus getFileStatus() {
    return computeFileStatus(getVirtualFile(), Objects.requireNonNull(getProject()));
  }

  @NotNull
  @Override
  public SortInfo getSortInformation() {
    return SortInfo.DEFAULT_NODE;
  }

  @Override
  public boolean canDelete() {
    return true;
  }

  @Override
  public boolean validate() {
    return super.validate();
  }

  public PsiDirectory @Nullable [] getAssociatedDirectories() {
    return null;
  }
}
