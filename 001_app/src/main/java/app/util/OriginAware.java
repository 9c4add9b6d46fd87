package app.util;

/**
 * Knows an origin and can move its subject there.
 */
public interface OriginAware {
	double getOriginX();

	double getOriginY();

	void moveToOrigin();
}
