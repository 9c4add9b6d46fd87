package app.graph.ui;

import java.util.concurrent.Executor;

/**
 * Brings a node realizer up to date on the given executor: applies the configuration that is
 * pending for it, or just refreshes it.
 */
public class RealizerUpdater {
	private static final RealizerConfigRegistry registry = new RealizerConfigRegistry();
	final NodeRealizer realizer;
	private final Executor executor;
	private String pendingConfig;

	public RealizerUpdater(NodeRealizer realizer, Executor executor) {
		this.realizer = realizer;
		this.executor = executor;
	}

	/**
	 * Returns the registry of named configurations that all updaters share.
	 */
	public static RealizerConfigRegistry getRegistry(RealizerUpdater updater) {
		return registry;
	}

	static String getPendingConfig(RealizerUpdater updater) {
		return updater.pendingConfig;
	}

	/**
	 * Applies the named configuration to the realizer, then refreshes it.
	 */
	public void applyConfig(String configName) {
		pendingConfig = configName;
		executor.execute(new ConfigApplyTask(this));
	}

	/**
	 * Refreshes the realizer with the configuration it holds.
	 */
	public void scheduleRefresh() {
		executor.execute(new RefreshTask(this));
	}

	void refresh() {
		refreshNode(realizer);
	}

	void refreshNode(NodeRealizer node) {
		node.refreshState();
		node.refreshBounds();
	}
}
