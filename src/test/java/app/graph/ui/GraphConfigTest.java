/*
 * Checks two name-keyed configuration registries. One maps names to realizer configs applied
 * through RealizerUpdater; the other maps names to router settings applied to a LayoutContext.
 * Each test fills a map from the registry, registers it, looks entries up by name and class,
 * applies them and removes them. The tests also confirm that unknown names throw
 * IllegalArgumentException and that router settings missing PathCalculator or BendHandler are
 * refused.
 */
package app.graph.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class GraphConfigTest {
	@Test
	void namedNodeConfigIsAppliedThroughTheUpdater() {
		NodeRealizer realizer = new NodeRealizer(new NodePoint(10, 20, 30, 40));
		// Runnable::run runs each task handed to it at once on the calling thread, so the
		// assertions after applyConfig already see its effects.
		RealizerUpdater updater = new RealizerUpdater(realizer, Runnable::run);
		RealizerConfigRegistry registry = RealizerUpdater.getRegistry(updater);
		List<NodeRealizer> updated = new ArrayList<>();
		ShapeConfig shape = new ShapeConfig() {};
		Map map = registry.newConfigMap();
		map.put(ShapeConfig.class, shape);
		// The cast turns the method reference into a ConfigUpdater that records each realizer it
		// receives in updated.
		map.put(ConfigUpdater.class, (ConfigUpdater) updated::add);
		registry.addConfig("round", map);

		assertSame(shape, registry.getConfig("round", ShapeConfig.class));
		// Looking up a class missing from the map, or a name never added, returns null rather than
		// throwing.
		assertNull(registry.getConfig("round", LabelConfig.class));
		assertNull(registry.getConfig("square", ShapeConfig.class));

		updater.applyConfig("round");
		assertEquals(List.of(realizer), updated);
		assertEquals("round", realizer.getConfigName());
		// After applying, the bounds are still the constructor's 10, 20, 30, 40, taken as x, y,
		// width and height.
		assertEquals(new Rectangle(10, 20, 30, 40), realizer.getBounds());

		registry.removeConfig("round");
		assertFalse(registry.getConfigNames().contains("round"));
		// Once removed, applying the name throws instead of doing nothing.
		assertThrows(IllegalArgumentException.class, () -> updater.applyConfig("round"));
	}

	@Test
	void routerSettingsAreRegisteredAppliedAndUnregistered() {
		RouterRegistry registry = RegistryAccess.getRouterRegistry();
		List<LayoutContext> initialized = new ArrayList<>();
		SegmentBuilder segmentBuilder = initialized::add;
		// The defaults make a complete map; only SegmentBuilder is replaced, so PathCalculator
		// keeps its default, checked below as DefaultPathCalculator.
		Map map = registry.createDefaults();
		map.put(SegmentBuilder.class, segmentBuilder);
		registry.register("orthogonal", map);
		assertSame(segmentBuilder, registry.findSetting("orthogonal", SegmentBuilder.class));
		assertTrue(registry.findSetting("orthogonal", PathCalculator.class) instanceof DefaultPathCalculator);

		LayoutContext context = new LayoutContext();
		// A stale route is planted so the check after apply can show that applying clears the
		// existing routes.
		context.getRoutes().put("connector", "old route");
		registry.apply(context, "orthogonal");
		assertEquals("orthogonal", context.getSettingsName());
		// The segment builder is called exactly once, with the context being applied.
		assertEquals(List.of(context), initialized);
		assertTrue(context.getRoutes().isEmpty());
		assertThrows(IllegalArgumentException.class, () -> registry.apply(context, "unknown"));

		registry.unregister("orthogonal");
		assertFalse(registry.getRegisteredNames().contains("orthogonal"));
		// After unregistering, findSetting returns null instead of throwing.
		assertNull(registry.findSetting("orthogonal", SegmentBuilder.class));
	}

	@Test
	void settingsWithoutPathCalculatorOrBendHandlerAreRejected() {
		RouterRegistry registry = RegistryAccess.getRouterRegistry();
		Map noCalculator = registry.createDefaults();
		// Each case removes one required entry from an otherwise complete defaults map, so each
		// check fails on its own with its exact message.
		noCalculator.remove(PathCalculator.class);
		assertEquals("Need PathCalculator instance!",
			assertThrows(IllegalArgumentException.class, () -> registry.register("broken", noCalculator)).getMessage());
		Map noBendHandler = registry.createDefaults();
		noBendHandler.remove(BendHandler.class);
		assertEquals("Need BendHandler instance!",
			assertThrows(IllegalArgumentException.class, () -> registry.register("broken", noBendHandler)).getMessage());
		// Neither failed register call left the name registered.
		assertFalse(registry.getRegisteredNames().contains("broken"));
	}
}
