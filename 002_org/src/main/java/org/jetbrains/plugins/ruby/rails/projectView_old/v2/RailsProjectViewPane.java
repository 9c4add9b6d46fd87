/*
 * Provides a Project View pane for Rails modules that adds itself to or removes itself from the
 * Project View as Rails facets appear and disappear or the registry flag changes. It also rebuilds
 * its tree when migrations, assets or modules change. The constructor wires all listeners, each
 * tied to the pane or to a project-level disposable. isInitiallyVisible, onFacetsChanged, addMe
 * and removeMe share myIsShown, so the pane is added or removed only when its visibility actually
 * changes. Tree contents come from RailsProjectViewTreeStructure. Selection handling maps NodeId
 * values to PSI elements, supplies directories for the selected node and picks a delete provider
 * from the selected nodes.
 */
package org.jetbrains.plugins.ruby.rails.projectView_old.v2;

import com.intellij.facet.ProjectWideFacetAdapter;
import com.intellij.facet.ProjectWideFacetListenersRegistry;
import com.intellij.ide.DeleteProvider;
import com.intellij.ide.SelectInTarget;
import com.intellij.ide.projectView.ProjectView;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.projectView.impl.AbstractProjectViewPaneWithAsyncSupport;
import com.intellij.ide.projectView.impl.ProjectAbstractTreeStructureBase;
import com.intellij.ide.projectView.impl.ProjectViewTree;
import com.intellij.ide.projectView.impl.nodes.AbstractModuleNode;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.ModuleListener;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.util.registry.RegistryValue;
import com.intellij.openapi.util.registry.RegistryValueListener;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.util.Function;
import com.intellij.util.ObjectUtils;
import com.intellij.util.messages.MessageBusConnection;
import com.intellij.util.ui.tree.TreeUtil;

import icons.RubyIcons;

import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.rails.RailsUtil;
import org.jetbrains.plugins.ruby.rails.codeInsight.sprockets.assetsPaths.AssetsRegistrationWatcher;
import org.jetbrains.plugins.ruby.rails.database.MigrationParser;
import org.jetbrains.plugins.ruby.rails.facet.RailsFacetUtil;
import org.jetbrains.plugins.ruby.rails.facet.versions.RailsFacet;
import org.jetbrains.plugins.ruby.rails.facet.versions.RailsFacetType;
import org.jetbrains.plugins.ruby.rails.projectView_old.id.NodeId;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.AbstractRailsPsiNodeDescriptor;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.ClassNode;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.ControllerClassNode;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.RailsNodeDescriptor;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.folders.ModelsFolderNode;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.providers.DestroyRailsElementProvider;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.utils.RubyPluginUtil;

public final class RailsProjectViewPane extends AbstractProjectViewPaneWithAsyncSupport implements MigrationParser.MigrationListener {
  private static final Logger LOG = Logger.getInstance(RailsProjectViewPane.class);

  public static final DataKey<RailsProjectViewPane> RAILS_VIEW = DataKey.create("railsView");

  @NonNls public static final String ID = "RailsProjectView";
  static final String ENABLED_KEY = "ruby.rails.projectView.enabled";

  /**
   * True while the pane is registered with the Project View; onFacetsChanged compares against it
   * to avoid adding the pane twice or removing it when it is absent.
   */
  private boolean myIsShown;

  RailsProjectViewPane(@NotNull Project project) {
    super(project);

    // Toggling the registry flag re-runs the visibility check; the listener lives as long as the
    // unload-aware project disposable.
    Registry.get(ENABLED_KEY).addListener(new RegistryValueListener() {
      @Override
      public void afterValueChanged(@NotNull RegistryValue value) {
        onFacetsChanged();
      }
    }, RubyPluginUtil.getUnloadAwareDisposable(myProject));

    // Only the transitions to at least one Rails facet and to none matter, because visibility
    // depends on whether any Rails module exists, not on how many.
    ProjectWideFacetListenersRegistry.getInstance(myProject)
      .registerListener(RailsFacetType.getInstance().getId(), new ProjectWideFacetAdapter<RailsFacet>() {
        @Override
        public void firstFacetAdded() {
          LOG.info("first facet added");
          onFacetsChanged();
        }

        @Override
        public void allFacetsRemoved() {
          LOG.info("all facets removed");
          onFacetsChanged();
        }
      }, this);

    // Connecting with this pane as parent disposable ends all three subscriptions when the pane is
    // disposed.
    final MessageBusConnection connection = project.getMessageBus().connect(this);
    // handles all migration events
    connection.subscribe(MigrationParser.MIGRATIONS_CHANGED_TOPIC, this);
    // Asset changes reuse moduleUpdated, so they rebuild the whole tree, but only for Ruby
    // modules.
    connection.subscribe(AssetsRegistrationWatcher.ASSETS_CHANGED_TOPIC, this::moduleUpdated);
    // handle module updates
    connection.subscribe(ModuleListener.TOPIC, new ModuleListener() {
      @Override
      public void modulesAdded(@NotNull Project project, @NotNull List<? extends Module> modules) {
        for (Module module : modules) {
          moduleUpdated(module);
        }
      }

      @Override
      public void moduleRemoved(@NotNull Project project, @NotNull Module module) {
        moduleUpdated(module);
      }

      @Override
      public void modulesRenamed(@NotNull Project project, @NotNull List<? extends Module> modules, @NotNull Function<? super Module, String> oldNameProvider) {
        modules.forEach(it -> moduleUpdated(it));
      }
    });
  }

  @Override
  public boolean isInitiallyVisible() {
    // Same condition as onFacetsChanged, recorded so later facet events compare against the
    // initial state.
    myIsShown = isEnabled() && RailsUtil.getAllModulesWithRailsSupport(myProject).length > 0;
    return myIsShown;
  }

  @Override
  public @NotNull String getTitle() {
    return RBundle.message("rails.project.module.view.presentable");
  }

  @Override
  public @NotNull Icon getIcon() {
    return RubyIcons.Rails.Rails;
  }

  @Override
  public @NotNull @NonNls String getId() {
    return ID;
  }

  @Override
  public int getWeight() {
    // Also used as the weight of the Rails select-in target.
    return 5;
  }

  private void onFacetsChanged() {
    boolean shouldShow = isEnabled() && RailsUtil.getAllModulesWithRailsSupport(myProject).length > 0;
    // Example: a first facet is added while hidden, so shouldShow is true and myIsShown false, and
    // addMe runs; repeated events with no change in state do nothing.
    if (shouldShow && !myIsShown) addMe();
    if (!shouldShow && myIsShown) removeMe();
  }

  private void addMe() {
    final ProjectView projectView = ProjectView.getInstance(myProject);
    projectView.addProjectPane(this);
    myIsShown = true;
  }

  private void removeMe() {
    final ProjectView projectView = ProjectView.getInstance(myProject);
    projectView.removeProjectPane(this);
    myIsShown = false;
  }

  @Override
  public @NotNull SelectInTarget createSelectInTarget() {
    return new RailsProjectViewSelectInTarget(myProject, this);
  }

  @Override
  protected @NotNull ProjectAbstractTreeStructureBase createStructure() {
    return new RailsProjectViewTreeStructure(myProject, getId());
  }

  @Override
  protected @NotNull ProjectViewTree createTree(@NotNull DefaultTreeModel treeModel) {
    // The tree's string form is prefixed with the pane title.
    return new ProjectViewTree(treeModel) {
      @Override
      public String toString() {
        return getTitle() + " " + super.toString();
      }
    };
  }

  @Override
  public @NotNull List<PsiElement> getElementsFromNode(@Nullable Object node) {
    // NodeId values resolve straight to their PSI element; a null or invalid element falls back to
    // the superclass handling.
    Object o = getValueFromNode(node);
    if (o instanceof NodeId) {
      PsiElement psiElement = ((NodeId)o).getPsiElement();
      if (psiElement != null && psiElement.isValid()) {
        return Collections.singletonList(psiElement);
      }
    }
    return super.getElementsFromNode(node);
  }

  @Override
  public void uiDataSnapshot(@NotNull DataSink sink) {
    // Publishes this pane under RAILS_VIEW, then takes the preselect condition from the first
    // selected Rails node that offers one; the break keeps later nodes from overriding it. A null
    // selection is treated as empty.
    super.uiDataSnapshot(sink);
    sink.set(RAILS_VIEW, this);
    for (TreePath path : ObjectUtils.notNull(getSelectionPaths(), new TreePath[0])) {
      RailsNodeDescriptor node = TreeUtil.getLastUserObject(RailsNodeDescriptor.class, path);
      Condition<AnAction> condition = node == null ? null : node.getPreselectNewActionCondition();
      if (condition != null) {
        sink.set(LangDataKeys.PRESELECT_NEW_ACTION_CONDITION, condition);
        break;
      }
    }
  }

  @Override
  protected void uiDataSnapshotForSelection(@NotNull DataSink sink, @Nullable Object @NotNull [] selectedUserObjects, @Nullable Object @Nullable [] singleSelectedPathUserObjects) {
    super.uiDataSnapshotForSelection(sink, selectedUserObjects, singleSelectedPathUserObjects);
    // Computed only when the key is requested. The first selected node that matches decides. A
    // ClassNode with a type name yields a provider that runs the rails script, and a Rails node
    // that cannot be deleted disables deletion. Other nodes are skipped, and null is returned when
    // no node matches.
    sink.lazy(PlatformDataKeys.DELETE_ELEMENT_PROVIDER, () -> {
      for (Object node : selectedUserObjects) {
        if (node instanceof ClassNode classNode) {
          Module module = classNode.getModule();
          String scriptExecutablePath = RailsUtil.getRailsScriptExecutablePath(module, "rails");

          final String modelType = classNode.getNodeTypeName();
          if (modelType != null) {
            // Controllers are named by their qualified class name; other class nodes by their
            // plain name.
            final String modelName = node instanceof ControllerClassNode
                                     ? ((ControllerClassNode)node).getController().getQualifiedName()
                                     : classNode.getName();
            return new DestroyRailsElementProvider(module, scriptExecutablePath, modelType, modelName);
          }
        }
        if (node instanceof RailsNodeDescriptor && !((RailsNodeDescriptor)node).canDelete()) {
          return DisabledDeleteProvider.INSTANCE;
        }
      }

      return null;
    });
  }

  @Override
  public PsiDirectory @NotNull [] getSelectedDirectories() {
    List<AbstractRailsPsiNodeDescriptor> selectedNodes = getSelectedNodes(AbstractRailsPsiNodeDescriptor.class);
    // Associated directories are used only when exactly one Rails PSI node is selected and it
    // returns a non-null array; otherwise the superclass decides.
    if (selectedNodes.size() == 1) {
      AbstractRailsPsiNodeDescriptor<?> nodeDescriptor = selectedNodes.get(0);
      if (nodeDescriptor != null) {
        PsiDirectory[] d = nodeDescriptor.getAssociatedDirectories();
        if (d != null) {
          return d;
        }
      }
    }
    return super.getSelectedDirectories();
  }

  @Override
  protected PsiDirectory @NotNull [] getSelectedDirectoriesInAmbiguousCase(Object userObject) {
    // A Rails module node resolves to the Rails app home directory; a missing home directory or
    // PSI directory falls back to the superclass.
    if (userObject instanceof AbstractModuleNode) {
      Module module = ((AbstractModuleNode)userObject).getValue();
      if (RailsFacetUtil.hasRailsSupport(module)) {
        VirtualFile homeDir = RailsFacetUtil.getRailsAppHomeDir(module);
        PsiDirectory psiDir = homeDir != null ? PsiManager.getInstance(myProject).findDirectory(homeDir) : null;
        if (psiDir != null) return new PsiDirectory[]{psiDir};
      }
    }
    return super.getSelectedDirectoriesInAmbiguousCase(userObject);
  }

  @Override
  public void migrationsChanged(final Module module) {
    LOG.info("migrations changed (" + module + ")");
    // Only the models folder subtree is refreshed; when create returns null nothing is updated.
    final ModelsFolderNode modelsFolderNode = ModelsFolderNode.create(module, ViewSettings.DEFAULT);
    if (null != modelsFolderNode) {
      updateFrom(modelsFolderNode, true, true);
    }
  }

  private void moduleUpdated(@Nullable Module module) {
    // Modules that are not Ruby modules cause no refresh.
    if (!RModuleUtil.getInstance().isRubyModule(module)) return;
    LOG.info("module updated (" + module + ")");
    updateFromRoot(true);
  }

  private static boolean isEnabled() {
    // Unit test mode always enables the pane; otherwise the registry flag decides, read as false
    // when absent.
    return ApplicationManager.getApplication().isUnitTestMode() || Registry.is(ENABLED_KEY, false);
  }

  /**
   * Shared singleton that reports deletion as impossible, so its deleteElement does nothing.
   */
  private static class DisabledDeleteProvider implements DeleteProvider {
    public static final DisabledDeleteProvider INSTANCE = new DisabledDeleteProvider();

    @Override
    public void deleteElement(@NotNull DataContext dataContext) {
    }

    @Override
    public boolean canDeleteElement(@NotNull DataContext dataContext) {
      return false;
    }

    @Override
    public @NotNull ActionUpdateThread getActionUpdateThread() {
      // Update checks for this provider run on a background thread.
      return ActionUpdateThread.BGT;
    }
  }
}
