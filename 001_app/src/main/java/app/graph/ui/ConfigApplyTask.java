/*
 * Applies the updater's pending configuration name to its realizer through the registry when a
 * name is pending, then refreshes the node.
 */
package app.graph.ui;

class ConfigApplyTask implements Runnable {
	private final RealizerUpdater updater;

	ConfigApplyTask(RealizerUpdater updater) {
		this.updater = updater;
	}

	public void run() {
		//apply the pending configuration, if there is one
		if(RealizerUpdater.getPendingConfig(updater) != null) {
			RealizerUpdater.getRegistry(updater).applyConfig(updater.realizer,  RealizerUpdater.getPendingConfig(updater));
		}
		// The refresh also runs when no configuration is pending.
		updater.refreshNode(updater.realizer);
	}

}
