package app.util;

/**
 * Number helpers.
 */
public final class Numbers {
	private Numbers() {
	}

	/**
	 * Returns a negative number, zero or a positive number as a is less than, equal to or greater
	 * than b.
	 */
	public static int compare(double a, double b) {
		return Double.compare(a, b);
	}
}
