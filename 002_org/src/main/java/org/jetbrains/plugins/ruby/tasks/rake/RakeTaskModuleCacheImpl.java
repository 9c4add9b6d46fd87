/*
 * Builds a per-module cache of Rake tasks from the project's current workspace model snapshot. The
 * module's RakeTaskEntity records are turned into a tree by splitting each name on colons. The
 * tree's leaves are then flattened into a list, and each leaf's full command is mapped both to its
 * task and to an action supplied by RubyActionManager. reloadRootTask rebuilds all of this state,
 * and the getters return whatever the last reload produced.
 */
package org.jetbrains.plugins.ruby.tasks.rake;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.backend.workspace.WorkspaceModel;
import com.intellij.platform.workspace.storage.EntityStorage;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.rake.workspace.storage.RakeTaskEntity;
import org.jetbrains.plugins.ruby.ruby.actions.RubyActionManager;
import org.jetbrains.plugins.ruby.tasks.rake.task.RakeTask;
import org.jetbrains.plugins.ruby.tasks.rake.task.RakeTaskImpl;
import org.jetbrains.plugins.ruby.tasks.rake.task.special.RailsTemplateAction;
import org.jetbrains.plugins.ruby.tasks.rake.task.special.RakeDbMigrateRedoAction;
import org.jetbrains.plugins.ruby.tasks.rake.task.special.TaskWithVersionAction;

@Deprecated
public final class RakeTaskModuleCacheImpl extends RakeTaskModuleCache implements Disposable.Default {
  private final Module myModule;

  private final Map<String, AnAction> myIdToActionMap;
  private final Map<String, RakeTask> myIdToTaskMap;
  private RakeTask myRootTask;
  private List<RakeTask> myTaskCmds;

  public RakeTaskModuleCacheImpl(Module module) {
    myModule = module;
    myIdToActionMap = new ConcurrentHashMap<>();
    myIdToTaskMap = new ConcurrentHashMap<>();

    // The cache is filled during construction, so the getters return real data as soon as the
    // object exists.
    reloadRootTask();
  }

  @Override
  public AnAction @NotNull [] getRakeActions() {
    return myIdToActionMap.values().toArray(AnAction.EMPTY_ARRAY);
  }

  @Override
  public @Nullable AnAction getActionForTask(@NotNull String fullCmd) {
    return myIdToActionMap.get(fullCmd);
  }

  @Override
  public @Nullable RakeTask getTaskBy(@NotNull String fullCmd) {
    return myIdToTaskMap.get(fullCmd);
  }

  @Override
  public @Nullable RakeTask getRakeTasks() {
    return myRootTask;
  }

  @Override
  public @Nullable List<RakeTask> getRakeTaskCmdsList() {
   return myTaskCmds;
  }

  public void reloadRootTask() {
    EntityStorage currentSnapshot = WorkspaceModel.getInstance(myModule.getProject()).getCurrentSnapshot();
    List<RakeTaskEntity> tasks = new ArrayList<>();
    Iterator<RakeTaskEntity> taskEntityIterator = currentSnapshot.entities(RakeTaskEntity.class).iterator();
    while (taskEntityIterator.hasNext()) {
      RakeTaskEntity taskEntity = taskEntityIterator.next();
      // Entities are matched to this module only by comparing module names.
      if (taskEntity.getModuleId().getName().equals(myModule.getName())) {
        tasks.add(taskEntity);
      }
    }
    myRootTask = convertRakeTaskEntitiesToRakeTaskImpl(tasks);
    // Both maps are cleared before re-registering, so commands that no longer exist in the
    // snapshot drop out of the cache.
    myIdToActionMap.clear();
    myIdToTaskMap.clear();
    if (myRootTask != null) {
      myTaskCmds = collectTaskList(myRootTask, new ArrayList<>());
      registerActionsForTask(myTaskCmds);
    } else {
      myTaskCmds = null;
    }
  }

  /**
   * Depth-first walk that appends only tasks with no subtasks, in tree order. Groups contribute
   * their leaves but never themselves, and the same list is filled and returned through every
   * recursion level.
   */
  private static List<RakeTask> collectTaskList(RakeTask rakeTask, List<RakeTask> taskList) {
    List<? extends RakeTask> subTasks = rakeTask.getSubtasks();
    for (RakeTask subTask: subTasks) {
      if (subTask.hasSubtasks()) {
        collectTaskList(subTask, taskList);
      }
      else {
        taskList.add(subTask);
      }
    }
    return taskList;
  }

  private static AnAction registerTaskIfNecessary(@NotNull String fullCommand, @Nullable @NlsSafe String description, @NotNull Icon icon) {
    // The supplier picks the action class by exact command text. Four migration and reset
    // commands, db:migrate:redo and rails:template get dedicated actions, and every other command
    // gets a plain RakeAction.
    return RubyActionManager.getInstance().getAction(getActionId(fullCommand), () -> {
      final RakeAction action;
      switch (fullCommand) {
        case "db:migrate":
        case "db:migrate:down":
        case "db:migrate:up":
        case "db:reset":
          action = new TaskWithVersionAction(fullCommand, description, icon);
          break;
        case "db:migrate:redo":
          action = new RakeDbMigrateRedoAction(description);
          break;
        case "rails:template":
          action = new RailsTemplateAction(description);
          break;
        default:
          action = new RakeAction(fullCommand, description, icon);
      }
      return action;
    });
  }

  private void registerActionsForTask(List<RakeTask> tasks) {
    for (RakeTask task : tasks) {
      final String fullCommand = task.getFullCommand();
      assert fullCommand != null;

      final AnAction action = registerTaskIfNecessary(fullCommand, task.getDescription(), task.getIcon());
      myIdToActionMap.put(fullCommand, action);
      myIdToTaskMap.put(fullCommand, task);
    }
  }

  private static @Nullable RakeTaskImpl convertRakeTaskEntitiesToRakeTaskImpl(@NotNull List<? extends RakeTaskEntity> entities) {
    // An empty list yields null, which reloadRootTask treats as having no tasks.
    if (entities.isEmpty()) {
      return null;
    } else {
      // Synthetic root named "rake" with no description; top-level name segments become its
      // children.
      final RakeTaskImpl head = new RakeTaskImpl("rake", null, null);

      for (RakeTaskEntity entity : entities) {
        RakeTaskImpl parent = head;
        // For example, "db:migrate:up" splits into db, migrate and up; db and migrate are looked
        // up or created as groups, and up as the leaf.
        String[] nameIds = entity.getName().split(":");
        RakeTaskImpl task = null;

        for (int i = 0; i < nameIds.length; i++) {
          final boolean isGroup = i < nameIds.length - 1;
          // The lookup matches both id and group-ness, so entities "db:migrate" and
          // "db:migrate:up" produce two "migrate" children under db: a leaf and a group.
          task = ObjectUtils.tryCast(findSubtaskById(nameIds[i], isGroup, parent), RakeTaskImpl.class);

          if (task == null) {
            // New group nodes get no description, while a new leaf takes the entity's description.
            task = new RakeTaskImpl(
              nameIds[i],
              isGroup ? null : entity.getDescription(),
              null
            );

            parent.addSubtask(task);
          }

          parent = task;
        }

        // After the loop, parent is the node for the last segment. It receives the description and
        // full command even if it already existed, so a duplicate name keeps the later entity's
        // description.
        parent.setDescription(entity.getDescription());
        parent.setFullCommand(entity.getName());
      }

      return head;
    }
  }

  private static @Nullable RakeTask findSubtaskById(@NotNull String id, final boolean isGroup, @NotNull RakeTask parent) {
    // A freshly created group has no subtasks until its child is added within the same walk.
    return ContainerUtil.find(parent.getSubtasks(), task -> id.equals(task.getId()) && task.hasSubtasks() == isGroup);
  }
}
