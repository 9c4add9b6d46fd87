/*
 * Keeps a single router registry, created at class load, and returns that instance to callers.
 */
package app.graph.ui;

/**
 * Holds the one router registry.
 */
public final class RegistryAccess {
	private static final RouterRegistry registry = new RouterRegistry(null);

	private RegistryAccess() {
	}

	public static RouterRegistry getRouterRegistry() {
		return registry;
	}
}
