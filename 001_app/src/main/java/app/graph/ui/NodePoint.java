package app.graph.ui;

/**
 * The frame of a node in the diagram: its upper left corner and its size.
 */
public class NodePoint {
	private double x;
	private double y;
	private final double width;
	private final double height;
	private boolean fixed;

	public NodePoint(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public double getCenterX() {
		return x + width / 2;
	}

	public double getCenterY() {
		return y + height / 2;
	}

	public void setLocation(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * A fixed node keeps its place when the diagram is laid out.
	 */
	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public boolean isFixed() {
		return fixed;
	}
}
