package app.util;

/**
 * Decides which objects are accepted.
 */
public interface Filter {
	boolean accept(Object o);
}
