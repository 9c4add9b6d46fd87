/*
 * DoubleListener that ignores both preview and committed value changes.
 */
package app.graph.ui;

class NoOpDoubleListener implements app.util.DoubleListener {

	public void onPreview(double val) {
		//noop
	}

	public void onChange(double val) {
		//noop
	}
}
