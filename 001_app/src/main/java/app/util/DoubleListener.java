package app.util;

/**
 * Listens to a double value: to the values shown while it changes, and to the value it is set to.
 */
public interface DoubleListener {
	void onPreview(double value);

	void onChange(double value);
}
