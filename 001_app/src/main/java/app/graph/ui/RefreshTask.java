/*
 * Runnable that calls refresh on its realizer updater each time it runs.
 */
package app.graph.ui;

class RefreshTask implements Runnable {
	private final RealizerUpdater updater;
	RefreshTask(RealizerUpdater realizerUpdater) {
		this.updater = realizerUpdater;
	}

	public void run() {
		updater.refresh();
	}

}
