/*
 * Orders NodePoint objects by the y coordinate of their centers using Numbers.compare; objects of
 * any other type cause a ClassCastException.
 */
package app.graph.ui;

import app.util.Numbers;
import java.util.Comparator;

class YCoordinateComparator implements Comparator {
	private final LayoutSorter owner;

	YCoordinateComparator(LayoutSorter owner) {
		this.owner = owner;
	}

	public int compare(Object o1, Object o2) {
		NodePoint node1 = (NodePoint) o1;
		NodePoint node2 = (NodePoint) o2;
		return Numbers.compare(node1.getCenterY(), node2.getCenterY());
	}

}
