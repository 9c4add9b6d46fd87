/*
 * Caches the Rails generator names that the workspace model records for one module, keeps one
 * registered action per generator, and holds a list of undo steps for rolling back a test
 * generation. The constructor calls reloadGenerators once, and reloadGenerators rebuilds both
 * lists from the current snapshot and then tells listeners. appendGemToGemfile adds a gem line to
 * the Gemfile and registers a step that restores the old text. Each notification factory offers a
 * rollback action that runs the registered steps, and expiring either notification drops the steps
 * without running them.
 */
package org.jetbrains.plugins.ruby.rails.actions.generators;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.platform.backend.workspace.WorkspaceModel;
import com.intellij.platform.workspace.storage.EntityStorage;
import com.intellij.util.containers.ContainerUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.gem.util.BundlerUtil;
import org.jetbrains.plugins.ruby.rails.actions.generators.actions.SimpleGeneratorAction;
import org.jetbrains.plugins.ruby.rails.workspace.storage.RailsGeneratorEntity;
import org.jetbrains.plugins.ruby.ruby.actions.RubyActionManager;

public final class GeneratorsModuleCache implements Disposable {
  private static final Logger LOG = Logger.getInstance(GeneratorsModuleCache.class);

  private final Module myModule;
  /**
   * Cleared and refilled in place rather than replaced, so the list returned by getGenerators
   * reflects every later reload.
   */
  private final List<String> myGenerators = new CopyOnWriteArrayList<>();
  private final List<SimpleGeneratorAction> myGeneratorActions = new CopyOnWriteArrayList<>();
  private final List<GeneratorListener> myGeneratorListeners = ContainerUtil.createConcurrentList();
  /**
   * Kept in registration order; rollback walks it from the end.
   */
  private final List<Runnable> myUndoActions = ContainerUtil.createConcurrentList();

  public static GeneratorsModuleCache getInstance(@NotNull Module module) {
    return module.getService(GeneratorsModuleCache.class);
  }

  @Override
  public void dispose() {
    // The method intentionally left empty
  }

  public GeneratorsModuleCache(Module module) {
    myModule = module;
    // Runs before any listener can be added, so the first load notifies nobody.
    reloadGenerators();
  }

  public void addGeneratorListener(@NotNull GeneratorListener generatorListener) {
    myGeneratorListeners.add(generatorListener);
  }

  public void removeGeneratorListener(@NotNull GeneratorListener generatorListener) {
    myGeneratorListeners.remove(generatorListener);
  }

  @Nullable
  private static SimpleGeneratorAction registerGeneratorIfNecessary(@NotNull String generator) {
    // The supplier builds a SimpleGeneratorAction under the id from getActionId. Any other action
    // type returned for that id is logged and becomes null, which mapNotNull in reloadGenerators
    // drops.
    AnAction action = RubyActionManager.getInstance().getAction(getActionId(generator), () -> new SimpleGeneratorAction(generator));
    if (!(action instanceof SimpleGeneratorAction)) {
      LOG.error(String.format("Inappropriate action for %s: %s", generator, action));
      return null;
    }
    return (SimpleGeneratorAction)action;
  }

  public @NotNull List<String> getGenerators() {
    return myGenerators;
  }

  public void reloadGenerators() {
    EntityStorage snapshot = WorkspaceModel.getInstance(myModule.getProject()).getCurrentSnapshot();
    List<RailsGeneratorEntity> entities = new ArrayList<>();
    // Entities belong to this module only when their module id name equals the module's name; the
    // snapshot holds generators for all modules of the project.
    for (RailsGeneratorEntity entity : snapshot.entities(RailsGeneratorEntity.class)) {
      if (entity.getModuleId().getName().equals(myModule.getName())) {
        entities.add(entity);
      }
    }

    myGenerators.clear();
    myGenerators.addAll(ContainerUtil.map(entities, RailsGeneratorEntity::getName));

    myGeneratorActions.clear();
    // Listeners hear only about non-empty loads; a reload that finds no generators empties both
    // lists silently.
    if (!myGenerators.isEmpty()) {
      myGeneratorActions.addAll(ContainerUtil.mapNotNull(myGenerators, GeneratorsModuleCache::registerGeneratorIfNecessary));
      for (GeneratorListener listener : myGeneratorListeners) {
        listener.onGeneratorsLoaded();
      }
    }
  }

  public Collection<SimpleGeneratorAction> getGeneratorActions() {
    // A read-only view over the live list, so it changes when reloadGenerators runs again.
    return Collections.unmodifiableList(myGeneratorActions);
  }

  @NonNls
  public static String getActionId(String generator) {
    // For example, generator "model" gets the id "rails:generator:model".
    return "rails:generator:" + generator;
  }

  public static boolean appendGemToGemfile(@NotNull Module module, @NotNull String gemName) {

    VirtualFile gemfile = BundlerUtil.getGemfile(module);
    // No Gemfile means nothing is written and no undo step is registered.
    if (gemfile == null) return false;

    try {
      StringBuilder builder = new StringBuilder(VfsUtilCore.loadText(gemfile));
      // Captured before appending, so the undo step can restore the exact prior text.
      String oldContent = builder.toString();
      // For example, appending gem "rspec" adds a blank line and then gem 'rspec' at the end of
      // the existing text.
      builder.append("\n\ngem '").append(gemName).append('\'');

      // An IOException from saveText leaves compute before the undo step is registered, reaches
      // the catch below, and makes the method return false.
      return ApplicationManager.getApplication().runWriteAction(new ThrowableComputable<Boolean, IOException>() {
        @Override
        public Boolean compute() throws IOException {
          VfsUtil.saveText(gemfile, builder.toString());
          // Registered on the module's shared cache instance, so rollback from either notification
          // of that instance can restore the Gemfile.
          getInstance(module).registerGeneratorUndoAction(() -> {
            try {
              VfsUtil.saveText(gemfile, oldContent);
            }
            catch (IOException e) {
              LOG.error("Cannot rollback Gemfile; " + e.getMessage());
            }
          });
          return true;
        }
      });
    }
    catch (IOException e) {
      LOG.warn("Cannot update Gemfile; " + e.getMessage());
    }

    return false;
  }

  public void registerGeneratorUndoAction(@NotNull Runnable undoAction) {
    myUndoActions.add(undoAction);
  }

  private void unregisterGeneratorUndoActions() {
    myUndoActions.clear();
  }

  public @NotNull Notification createGeneratorNotFoundNotification(@NotNull String generatorName) {
    // Expiring the notification, by the user or by the rollback action, discards all pending undo
    // steps.
    Notification notification = new Notification("Generate Rails test",
                                                 RBundle.message("generator.notification.not.found.title"),
                                                 RBundle.message("generator.notification.not.found.content", generatorName),
                                                 NotificationType.WARNING)
      .whenExpired(() -> unregisterGeneratorUndoActions());
    notification.addAction(new DumbAwareAction(RBundle.message("generator.notification.not.found.action.rollback")) {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        rollbackTestGenerationSteps();
        // Expiring after rollback triggers whenExpired, which clears the already emptied list
        // again.
        notification.expire();
      }
    });
    return notification;
  }

  public Notification createGeneratorRollbackNotification(@NotNull String generatorName) {
    Notification notification = new Notification("Generate Rails test",
                                                 RBundle.message("generator.notification.after.title"),
                                                 RBundle.message("generator.notification.after.content", generatorName),
                                                 NotificationType.INFORMATION)
      .whenExpired(() -> unregisterGeneratorUndoActions());
    // Reuses the rollback label of the not-found notification, so both notifications show the same
    // action text.
    notification.addAction(new DumbAwareAction(RBundle.message("generator.notification.not.found.action.rollback")) {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        rollbackTestGenerationSteps();
        notification.expire();
      }
    });
    return notification;
  }

  private void rollbackTestGenerationSteps() {
    WriteCommandAction.runWriteCommandAction(myModule.getProject(), () -> {
      // For a disposed module the steps are neither run nor cleared here.
      if (myModule.isDisposed()) return;
      // Steps run in reverse registration order inside one write command, so they form a single
      // undoable unit.
      for (int i = myUndoActions.size() - 1; i >= 0; i--) {
        myUndoActions.get(i).run();
      }
      // Clearing after running makes a second rollback a no-op.
      myUndoActions.clear();
    });
  }

  /**
   * Called after reloadGenerators finds at least one generator for the module.
   */
  public interface GeneratorListener {
    void onGeneratorsLoaded();
  }
}
