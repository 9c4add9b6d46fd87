package app.graph.ui;

import java.util.Collections;
import java.util.List;

/**
 * Sorts nodes by their position.
 */
public class LayoutSorter {
	/**
	 * Sorts the given nodes by the x of their centers, left to right.
	 */
	public void sortByX(List nodes) {
		Collections.sort(nodes, new XCoordinateComparator(this));
	}

	/**
	 * Sorts the given nodes by the y of their centers, top to bottom.
	 */
	public void sortByY(List nodes) {
		Collections.sort(nodes, new YCoordinateComparator(this));
	}
}
