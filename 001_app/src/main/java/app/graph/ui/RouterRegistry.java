/*
 * Keeps named bundles of routing components (RouterSettings) and hands them to a LayoutContext. A
 * caller first passes register a map from component interface Class to instance, often built
 * starting from createDefaults; register copies up to sixteen components into a new RouterSettings
 * stored under the name. findSetting then reads one component back by name and Class, and apply
 * installs a whole bundle into a LayoutContext. Every Class key is loaded by name on first use and
 * cached in static fields of LayoutContext, so all methods here share those cached objects and
 * compare against them.
 */
package app.graph.ui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RouterRegistry {
  /**
   * Built once per registry and never put into the registry map, so "DEFAULT" does not appear in
   * getRegisteredNames and findSetting cannot reach it unless a setting of that name is registered
   * separately.
   */
  private final RouterSettings defaultSettings =
      new RouterSettings("DEFAULT");
  /**
   * Maps a setting name to its RouterSettings; a second register with the same name replaces the
   * earlier entry.
   */
  Map registry;
  /**
   * Wraps the live key set once, so it shows later registrations and removals while rejecting
   * changes made through it.
   */
  Set registeredNames;

  private RouterRegistry() {
    // The defaults get only the two components that register insists on, a bend handler and a path
    // calculator.
    defaultSettings.bendHandler = new DefaultBendHandler();
    defaultSettings.pathCalculator = new DefaultPathCalculator();
    registry = new HashMap();
    registeredNames = Collections.unmodifiableSet(registry.keySet());
  }

  // Component classes are resolved lazily by name and cached in LayoutContext.
  public Map createDefaults() {
    // Returns a fresh map with exactly two entries, enough to pass both null checks in register;
    // for example, register("x", createDefaults()) gives a setting whose bend handler and path
    // calculator are set and whose other fourteen components are null.
    Map map = new HashMap();
    // The map is keyed by the cached Class object itself, and Class uses identity equality, so
    // register finds these entries only because it reads the same cached fields.
    try { if (LayoutContext.bendHandlerClass == null) { LayoutContext.bendHandlerClass = LayoutContext.loadClass("app.graph.ui.BendHandler"); } } catch (IllegalArgumentException e) { throw e; } map.put(LayoutContext.bendHandlerClass, new DefaultBendHandler());
    try { if (LayoutContext.pathCalculatorClass == null) { LayoutContext.pathCalculatorClass = LayoutContext.loadClass("app.graph.ui.PathCalculator"); } } catch (IllegalArgumentException e) { throw e; } map.put(LayoutContext.pathCalculatorClass, new DefaultPathCalculator());
    return map;
  }

  /**
   * Each component is read from map under its interface Class key; a missing key leaves that
   * component null, and a value of the wrong type under a key fails the cast with
   * ClassCastException. Only the component references are kept, not the map. Because the registry
   * entry is written last, any exception leaves an existing setting of the same name untouched.
   */
  public void register(String name, Map map) {
    RouterSettings settings = new RouterSettings(name);
    // Each step follows the same pattern: load and cache the Class if it is not cached yet, then
    // fetch and cast the value. The surrounding catch only rethrows, so errors from loadClass
    // propagate unchanged.
    try { if (LayoutContext.connectorStyleClass == null) { LayoutContext.connectorStyleClass = LayoutContext.loadClass("app.graph.ui.ConnectorStyle"); } } catch (IllegalArgumentException e) { throw e; } settings.connectorStyle =
      (ConnectorStyle) map.get(LayoutContext.connectorStyleClass);
    try { if (LayoutContext.connectorPainterClass == null) { LayoutContext.connectorPainterClass = LayoutContext.loadClass("app.graph.ui.ConnectorPainter"); } } catch (IllegalArgumentException e) { throw e; } settings.painter =
      (ConnectorPainter) map.get(LayoutContext.connectorPainterClass);
    try { if (LayoutContext.endpointFinderClass == null) { LayoutContext.endpointFinderClass = LayoutContext.loadClass("app.graph.ui.EndpointFinder"); } } catch (IllegalArgumentException e) { throw e; } settings.endpointFinder =
      (EndpointFinder) map.get(LayoutContext.endpointFinderClass);
    try { if (LayoutContext.routeSnapperClass == null) { LayoutContext.routeSnapperClass = LayoutContext.loadClass("app.graph.ui.RouteSnapper"); } } catch (IllegalArgumentException e) { throw e; } settings.routeSnapper =
      (RouteSnapper) map.get(LayoutContext.routeSnapperClass);
    try { if (LayoutContext.rendererClass == null) { LayoutContext.rendererClass = LayoutContext.loadClass("app.graph.ui.ConnectorRenderer"); } } catch (IllegalArgumentException e) { throw e; } settings.renderer =
      (ConnectorRenderer) map.get(LayoutContext.rendererClass);
    try { if (LayoutContext.pathCalculatorClass == null) { LayoutContext.pathCalculatorClass = LayoutContext.loadClass("app.graph.ui.PathCalculator"); } } catch (IllegalArgumentException e) { throw e; } settings.pathCalculator =
      (PathCalculator) map.get(LayoutContext.pathCalculatorClass);
    try { if (LayoutContext.rerouterClass == null) { LayoutContext.rerouterClass = LayoutContext.loadClass("app.graph.ui.Rerouter"); } } catch (IllegalArgumentException e) { throw e; } settings.rerouter =
      (Rerouter) map.get(LayoutContext.rerouterClass);
    try { if (LayoutContext.labelPlacerClass == null) { LayoutContext.labelPlacerClass = LayoutContext.loadClass("app.graph.ui.LabelPlacer"); } } catch (IllegalArgumentException e) { throw e; } settings.labelPlacer =
      (LabelPlacer) map.get(LayoutContext.labelPlacerClass);
    try { if (LayoutContext.gridClass == null) { LayoutContext.gridClass = LayoutContext.loadClass("app.graph.ui.RoutingGrid"); } } catch (IllegalArgumentException e) { throw e; } settings.grid =
      (RoutingGrid) map.get(LayoutContext.gridClass);
    try { if (LayoutContext.pathRendererClass == null) { LayoutContext.pathRendererClass = LayoutContext.loadClass("app.graph.ui.PathRenderer"); } } catch (IllegalArgumentException e) { throw e; } settings.pathRenderer =
      (PathRenderer) map.get(LayoutContext.pathRendererClass);
    try { if (LayoutContext.bendHandlerClass == null) { LayoutContext.bendHandlerClass = LayoutContext.loadClass("app.graph.ui.BendHandler"); } } catch (IllegalArgumentException e) { throw e; } settings.bendHandler =
      (BendHandler) map.get(LayoutContext.bendHandlerClass);
    try { if (LayoutContext.boundsCalculatorClass == null) { LayoutContext.boundsCalculatorClass = LayoutContext.loadClass("app.graph.ui.BoundsCalculator"); } } catch (IllegalArgumentException e) { throw e; } settings.boundsCalculator =
      (BoundsCalculator) map.get(LayoutContext.boundsCalculatorClass);
    try { if (LayoutContext.obstacleMapClass == null) { LayoutContext.obstacleMapClass = LayoutContext.loadClass("app.graph.ui.ObstacleMap"); } } catch (IllegalArgumentException e) { throw e; } settings.obstacleMap =
      (ObstacleMap) map.get(LayoutContext.obstacleMapClass);
    try { if (LayoutContext.segmentBuilderClass == null) { LayoutContext.segmentBuilderClass = LayoutContext.loadClass("app.graph.ui.SegmentBuilder"); } } catch (IllegalArgumentException e) { throw e; } settings.segmentBuilder =
      (SegmentBuilder) map.get(LayoutContext.segmentBuilderClass);
    try { if (LayoutContext.costFunctionClass == null) { LayoutContext.costFunctionClass = LayoutContext.loadClass("app.graph.ui.CostFunction"); } } catch (IllegalArgumentException e) { throw e; } settings.costFunction =
      (CostFunction) map.get(LayoutContext.costFunctionClass);
    try { if (LayoutContext.routeOptimizerClass == null) { LayoutContext.routeOptimizerClass = LayoutContext.loadClass("app.graph.ui.RouteOptimizer"); } } catch (IllegalArgumentException e) { throw e; } settings.routeOptimizer =
      (RouteOptimizer) map.get(LayoutContext.routeOptimizerClass);
    // Only these two components are required; the checks run after all lookups but before the put,
    // so a failing map registers nothing.
    try { if (settings.pathCalculator == null) {
      throw new IllegalArgumentException("Need PathCalculator instance!");
    } } catch (IllegalArgumentException e) { throw e; }
    try { if (settings.bendHandler == null) {
      throw new IllegalArgumentException("Need BendHandler instance!");
    } } catch (IllegalArgumentException e) { throw e; }
    // A replaced RouterSettings is a new object, so a context that applied the old one will switch
    // over on its next apply because apply compares by identity.
    registry.put(name, settings);
    return;
  }

  /**
   * Returns the component of the named setting whose cached interface Class is the same object
   * (==) as componentClass; an implementing class such as DefaultPathCalculator never matches, so
   * callers pass the interface Class. Classes are checked in a fixed order and each is loaded only
   * when reached, so an early match avoids loading the later ones. The result is null for an
   * unknown name, an unmatched class or a component that was never set.
   */
  public Object findSetting(String name, Class componentClass) {
    RouterSettings settings = (RouterSettings) registry.get(name);
    // An unknown name returns before any Class is loaded.
    try { if (settings == null) {
      return null;
    }
        { if (LayoutContext.connectorStyleClass == null) { LayoutContext.connectorStyleClass = LayoutContext.loadClass("app.graph.ui.ConnectorStyle"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.connectorStyleClass) {
      return settings.connectorStyle;
    }
        { if (LayoutContext.connectorPainterClass == null) { LayoutContext.connectorPainterClass = LayoutContext.loadClass("app.graph.ui.ConnectorPainter"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.connectorPainterClass) {
      return settings.painter;
    }
        { if (LayoutContext.endpointFinderClass == null) { LayoutContext.endpointFinderClass = LayoutContext.loadClass("app.graph.ui.EndpointFinder"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.endpointFinderClass) {
      return settings.endpointFinder;
    }
        { if (LayoutContext.routeSnapperClass == null) { LayoutContext.routeSnapperClass = LayoutContext.loadClass("app.graph.ui.RouteSnapper"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.routeSnapperClass) {
      return settings.routeSnapper;
    }
        { if (LayoutContext.rendererClass == null) { LayoutContext.rendererClass = LayoutContext.loadClass("app.graph.ui.ConnectorRenderer"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.rendererClass) {
      return settings.renderer;
    }
        { if (LayoutContext.pathCalculatorClass == null) { LayoutContext.pathCalculatorClass = LayoutContext.loadClass("app.graph.ui.PathCalculator"); } } } catch (IllegalArgumentException e) { throw e; }
    // After register("x", createDefaults()), passing the PathCalculator Class ends here and
    // returns the DefaultPathCalculator from that map.
    try { if (componentClass == LayoutContext.pathCalculatorClass) {
      return settings.pathCalculator;
    }
        { if (LayoutContext.rerouterClass == null) { LayoutContext.rerouterClass = LayoutContext.loadClass("app.graph.ui.Rerouter"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.rerouterClass) {
      return settings.rerouter;
    }
        { if (LayoutContext.labelPlacerClass == null) { LayoutContext.labelPlacerClass = LayoutContext.loadClass("app.graph.ui.LabelPlacer"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.labelPlacerClass) {
      return settings.labelPlacer;
    }
        { if (LayoutContext.gridClass == null) { LayoutContext.gridClass = LayoutContext.loadClass("app.graph.ui.RoutingGrid"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.gridClass) {
      return settings.grid;
    }
        { if (LayoutContext.pathRendererClass == null) { LayoutContext.pathRendererClass = LayoutContext.loadClass("app.graph.ui.PathRenderer"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.pathRendererClass) {
      return settings.pathRenderer;
    }
        { if (LayoutContext.bendHandlerClass == null) { LayoutContext.bendHandlerClass = LayoutContext.loadClass("app.graph.ui.BendHandler"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.bendHandlerClass) {
      return settings.bendHandler;
    }
        { if (LayoutContext.boundsCalculatorClass == null) { LayoutContext.boundsCalculatorClass = LayoutContext.loadClass("app.graph.ui.BoundsCalculator"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.boundsCalculatorClass) {
      return settings.boundsCalculator;
    }
        { if (LayoutContext.obstacleMapClass == null) { LayoutContext.obstacleMapClass = LayoutContext.loadClass("app.graph.ui.ObstacleMap"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.obstacleMapClass) {
      return settings.obstacleMap;
    }
        { if (LayoutContext.segmentBuilderClass == null) { LayoutContext.segmentBuilderClass = LayoutContext.loadClass("app.graph.ui.SegmentBuilder"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.segmentBuilderClass) {
      return settings.segmentBuilder;
    }
        { if (LayoutContext.costFunctionClass == null) { LayoutContext.costFunctionClass = LayoutContext.loadClass("app.graph.ui.CostFunction"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.costFunctionClass) {
      return settings.costFunction;
    }
        { if (LayoutContext.routeOptimizerClass == null) { LayoutContext.routeOptimizerClass = LayoutContext.loadClass("app.graph.ui.RouteOptimizer"); } } } catch (IllegalArgumentException e) { throw e; }
    try { if (componentClass == LayoutContext.routeOptimizerClass) {
      return settings.routeOptimizer;
    }
    } catch (IllegalArgumentException e) { throw e; }
    // Reached when componentClass matches none of the sixteen cached classes, including when it is
    // null while every cache is filled.
    return null;
  }

  /**
   * Hands out the same shared instance on every call, so a change made through it is seen by every
   * later caller.
   */
  RouterSettings getDefaultSettings() {
    return defaultSettings;
  }

  /**
   * An unknown name throws IllegalArgumentException with no message, and the context is left as it
   * was.
   */
  public void apply(LayoutContext layoutContext, String name) {
    RouterSettings settings = (RouterSettings) registry.get(name);
    try { if (settings == null) {
      throw new IllegalArgumentException();
    }
        // Comparing by identity means applying the setting a context already holds does nothing:
        // no reinitialization and no reset.
        if (LayoutContext.getSettings(layoutContext) != settings) {
          LayoutContext.setSettings(layoutContext, settings);
          // The segment builder is optional; it is initialized after setSettings, so the context
          // passed to initialize already holds the new settings.
          if (LayoutContext.getSettings(layoutContext).segmentBuilder != null) {
            LayoutContext.getSettings(layoutContext).segmentBuilder.initialize(layoutContext);
          }
          // The reset comes after the segment builder is initialized.
          layoutContext.reset();
          if (!RouterOptions.enabled) {
            return;
          }
          throw new IllegalArgumentException();
        }
    } catch (IllegalArgumentException e) { throw e; }
    return;
  }

  /**
   * The view is read-only but live; iterating it while register or unregister runs can throw
   * ConcurrentModificationException, as HashMap key views are fail-fast.
   */
  public Set getRegisteredNames() {
    return registeredNames;
  }

  /**
   * An unknown name is ignored. Only the map entry goes, so a context that already applied this
   * setting keeps its RouterSettings object.
   */
  public void unregister(String name) {
    registry.remove(name);
    return;
  }

  /**
   * Delegates to the private constructor, so every instance starts with the same defaults and an
   * empty registry.
   */
  RouterRegistry(RegistryAccess access) {
    this();
  }
}
