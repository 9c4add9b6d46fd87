package app.util;

/**
 * A boolean value for each object.
 */
public abstract class BooleanModel {
	public abstract void setValue(Object o, boolean value);

	public abstract boolean getBool(Object o);
}
