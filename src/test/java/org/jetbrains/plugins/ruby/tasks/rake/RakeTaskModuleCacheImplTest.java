/*
 * Tests RakeTaskModuleCacheImpl on a module of a test host. Task entities are added to the
 * workspace storage first, then the cache is reloaded, so its task tree, leaf command list and
 * actions come from those entities. Names split on colons into nested nodes, and only tasks of the
 * cache's own module appear. Each task gets one action, of a special class for some task names,
 * registered with the action manager under the id built from the task name.
 */
package org.jetbrains.plugins.ruby.tasks.rake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.module.Module;
import com.intellij.platform.backend.workspace.WorkspaceModel;
import com.intellij.platform.workspace.jps.entities.ModuleId;
import com.intellij.platform.workspace.storage.MutableEntityStorage;
import java.nio.file.Path;
import java.util.List;
import org.jetbrains.plugins.ruby.rake.workspace.storage.RakeTaskEntity;
import org.jetbrains.plugins.ruby.rake.workspace.storage.RakeTaskEntitySource;
import org.jetbrains.plugins.ruby.tasks.rake.task.RakeTask;
import org.jetbrains.plugins.ruby.tasks.rake.task.special.RakeDbMigrateRedoAction;
import org.jetbrains.plugins.ruby.tasks.rake.task.special.TaskWithVersionAction;
import org.junit.jupiter.api.Test;

class RakeTaskModuleCacheImplTest {
  /**
   * Adds one task entity bound to the named module, with a description that may be null.
   */
  private static void addTask(MutableEntityStorage storage, String module, String name, String description) {
    RakeTaskEntity.Builder task = RakeTaskEntity.create(new ModuleId(module), name, RakeTaskEntitySource.INSTANCE);
    task.setDescription(description);
    storage.addEntity(task);
  }

  @Test
  void taskTreeLeafCommandsAndOneActionPerTask() throws Exception {
    HostLoader host = new HostLoader(Path.of("build-dir")).load();
    Module module = host.getModule();
    // Entities are added straight into the current snapshot, which is used here as mutable
    // storage.
    MutableEntityStorage storage = WorkspaceModel.getInstance(module.getProject()).getCurrentSnapshot();
    addTask(storage, module.getName(), "db:migrate:up", "Runs the up migration");
    addTask(storage, module.getName(), "db:migrate:redo", "Rolls back and migrates");
    addTask(storage, module.getName(), "test", null);
    // This task belongs to another module and must not show up in this module's cache.
    addTask(storage, "other", "assets:precompile", "Other module");
    RakeTaskModuleCacheImpl cache = (RakeTaskModuleCacheImpl)RakeTaskModuleCache.getInstance(module);
    // The reload has to come after the entities are added, or the cache would not see them.
    cache.reloadRootTask();

    RakeTask root = cache.getRakeTasks();
    assertEquals("rake", root.getId());
    // "db:migrate:up" is split on colons, so "db" and "migrate" become intermediate nodes above
    // "up".
    RakeTask db = root.getSubtasks().get(0);
    RakeTask migrate = db.getSubtasks().get(0);
    assertEquals(List.of("db", "migrate", "up"), List.of(db.getId(), migrate.getId(), migrate.getSubtasks().get(0).getId()));
    // An intermediate node made from a name part has no description of its own.
    assertNull(migrate.getDescription());
    // The command list holds only leaf tasks, in the order they were added, by full command.
    assertEquals(List.of("db:migrate:up", "db:migrate:redo", "test"),
                 cache.getRakeTaskCmdsList().stream().map(RakeTask::getFullCommand).toList());
    assertEquals("Runs the up migration", cache.getTaskBy("db:migrate:up").getDescription());
    assertNull(cache.getTaskBy("assets:precompile"));

    // Three actions, one for each task of this module; the other module's task gets none.
    assertEquals(3, cache.getRakeActions().length);
    assertInstanceOf(TaskWithVersionAction.class, cache.getActionForTask("db:migrate:up"));
    assertInstanceOf(RakeDbMigrateRedoAction.class, cache.getActionForTask("db:migrate:redo"));
    // A task with no special handling gets a plain RakeAction, not a subclass.
    assertEquals(RakeAction.class, cache.getActionForTask("test").getClass());
    // The action is registered with the action manager under the id built from the task name.
    assertSame(cache.getActionForTask("test"), ActionManager.getInstance().getAction(RakeTaskModuleCache.getActionId("test")));
  }
}
