/*
 * Tests the per-module generator cache and its Gemfile helpers. The first test writes generator
 * entities straight into the project's workspace snapshot: two for the module and one for a module
 * named `other`. It then reloads the cache and checks the names, one action per name, the action's
 * registration under `getActionId`, and one listener call. The second test appends two gems to a
 * real Gemfile, then runs the rollback notification's first action and expects the text from
 * before the appends.
 */
package org.jetbrains.plugins.ruby.rails.actions.generators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.notification.Notification;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.module.Module;
import com.intellij.platform.backend.workspace.WorkspaceModel;
import com.intellij.platform.workspace.jps.entities.ModuleId;
import com.intellij.platform.workspace.storage.MutableEntityStorage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.jetbrains.plugins.ruby.rails.actions.generators.actions.SimpleGeneratorAction;
import org.jetbrains.plugins.ruby.rails.workspace.storage.RailsGeneratorEntity;
import org.jetbrains.plugins.ruby.rails.workspace.storage.RailsGeneratorEntitySource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GeneratorsModuleCacheTest {
  @Test
  void generatorsOfTheModuleWithOneActionEach() throws Exception {
    HostLoader host = new HostLoader(Path.of("build-dir")).load();
    Module module = host.getModule();
    // The snapshot is typed as mutable storage, so entities are added to it directly, without a
    // model update.
    MutableEntityStorage storage = WorkspaceModel.getInstance(module.getProject()).getCurrentSnapshot();
    for (String name : List.of("model", "controller")) {
      storage.addEntity(RailsGeneratorEntity.create(new ModuleId(module.getName()), name, RailsGeneratorEntitySource.INSTANCE));
    }
    // The entity for module `other` must be left out, because the expected lists hold only `model`
    // and `controller`.
    storage.addEntity(RailsGeneratorEntity.create(new ModuleId("other"), "mailer", RailsGeneratorEntitySource.INSTANCE));
    GeneratorsModuleCache cache = GeneratorsModuleCache.getInstance(module);
    AtomicInteger loaded = new AtomicInteger();
    // The counter records listener calls, and one reload must notify exactly once.
    cache.addGeneratorListener(loaded::incrementAndGet);
    cache.reloadGenerators();

    // The expected order matches the order in which the entities were added.
    assertEquals(List.of("model", "controller"), cache.getGenerators());
    assertEquals(List.of("model", "controller"), cache.getGeneratorActions().stream().map(SimpleGeneratorAction::getGeneratorName).toList());
    // The cache's first action must be the same object that the action manager returns for the id
    // of `model`.
    assertSame(cache.getGeneratorActions().iterator().next(), ActionManager.getInstance().getAction(GeneratorsModuleCache.getActionId("model")));
    assertEquals(1, loaded.get());
    // Here appending returns false, while in the next test, whose module directory holds a
    // Gemfile, both appends return true.
    assertEquals(false, GeneratorsModuleCache.appendGemToGemfile(module, "rspec-rails"));
  }

  @Test
  void rollbackRestoresTheGemfileAsItWasBeforeTheAppendedGems(@TempDir Path dir) throws Exception {
    // The Gemfile holds only the source line, with no trailing newline, and rollback must restore
    // exactly this text.
    Path gemfile = Files.writeString(dir.resolve("Gemfile"), "source 'https://rubygems.org'");
    Module module = new HostLoader(dir).load().getModule();
    assertTrue(GeneratorsModuleCache.appendGemToGemfile(module, "rspec-rails"));
    assertTrue(GeneratorsModuleCache.appendGemToGemfile(module, "factory_bot_rails"));
    // The notification is made after both appends. Its action must undo both of them, not only the
    // last one.
    Notification notification = GeneratorsModuleCache.getInstance(module).createGeneratorRollbackNotification("rspec:install");
    // An empty data context is enough for the rollback action.
    notification.getActions().get(0).actionPerformed(new AnActionEvent(Map.of(), false));
    assertEquals("source 'https://rubygems.org'", Files.readString(gemfile));
  }
}
