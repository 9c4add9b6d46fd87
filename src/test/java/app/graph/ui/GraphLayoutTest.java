/*
 * Covers layout helpers: painting the child decorations of a view, sorting nodes by their centers,
 * moving nodes to the origin and back, and a filter bound to a live set. The expected pixel
 * colours and rectangles follow from the fixed coordinates that each test builds.
 */
package app.graph.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.util.Filter;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class GraphLayoutTest {
	/** A child that fills a 10 by 10 square at the given distance from the view's location. */
	private static PainterFactory square(int dx) {
		return (owner, location) -> new Painter() {
			public void paint(Graphics2D g) {
				g.fill(getBounds());
			}

			public Rectangle getBounds() {
				// Each square starts at the painter location plus dx; the location it is given
				// already includes the view's offset.
				return new Rectangle((int) location.x + dx, (int) location.y, 10, 10);
			}
		};
	}

	@Test
	void childrenPainterPaintsEachChildAtTheOffsetLocationAndUnitesTheirBounds() {
		ChildrenView view = new ChildrenView(Color.RED, List.of(square(0), square(20)), true, new app.geom.Point(20, 30), 5, 5);
		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		view.getPainter().paint(image.createGraphics());
		// The view sits at 20,30 with offset 5,5, so the squares span x 25 to 34 and 45 to 54,
		// both at y 35 to 44. Pixels 27,37 and 47,37 are red, 40,37 lies in the gap and stays
		// black, and the united bounds are 25,35, 30 wide and 10 high.
		assertEquals(Color.RED.getRGB(), image.getRGB(27, 37));
		assertEquals(Color.RED.getRGB(), image.getRGB(47, 37));
		assertEquals(Color.BLACK.getRGB(), image.getRGB(40, 37));
		assertEquals(new Rectangle(25, 35, 30, 10), view.getPainter().getBounds());

		// A rectangle with negative width and height is the empty value; both a view without
		// children and an invisible view are expected to yield it.
		Rectangle empty = new Rectangle(0, 0, -1, -1);
		assertEquals(empty, new ChildrenView(Color.RED, List.of(), true, new app.geom.Point(0, 0), 0, 0).getPainter().getBounds());
		assertEquals(empty, new ChildrenView(Color.RED, List.of(square(0)), false, new app.geom.Point(0, 0), 0, 0).getPainter().getBounds());
	}

	@Test
	void nodesAreSortedByTheirCenters() {
		NodePoint wide = new NodePoint(0, 50, 100, 10);
		NodePoint small = new NodePoint(40, 0, 10, 100);
		List<NodePoint> nodes = new ArrayList<>(List.of(wide, small));
		LayoutSorter sorter = new LayoutSorter();
		sorter.sortByX(nodes);
		// The centers are 50,55 for wide and 45,50 for small, so small comes first on both axes.
		assertEquals(List.of(small, wide), nodes);
		sorter.sortByY(nodes);
		assertEquals(List.of(small, wide), nodes);
	}

	@Test
	void nodesMoveToTheOriginAndBack() {
		NodePoint node = new NodePoint(15, 25, 10, 10);
		LayoutOrigins origins = new LayoutOrigins();
		origins.moveToOrigin(node);
		assertEquals(0, node.getX());
		assertEquals(0, node.getY());
		// Moving to the origin also marks the node fixed, and restoreAll puts back its first
		// position.
		assertTrue(node.isFixed());
		origins.restoreAll();
		assertEquals(15, node.getX());
		assertEquals(25, node.getY());
	}

	@Test
	void membershipFilterFollowsTheLiveSet() {
		Set<String> members = new HashSet<>(Set.of("a"));
		Filter filter = new FilterFactory().createMembershipFilter(members);
		assertTrue(filter.accept("a"));
		assertFalse(filter.accept("b"));
		// The filter reads the set on each call, so an element added later is accepted.
		members.add("b");
		assertTrue(filter.accept("b"));
	}
}
