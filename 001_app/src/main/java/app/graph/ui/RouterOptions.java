package app.graph.ui;

/**
 * Router switches read by RouterRegistry.apply.
 */
final class RouterOptions {
  static boolean enabled;
}
