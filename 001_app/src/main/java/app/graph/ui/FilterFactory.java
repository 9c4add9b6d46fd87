package app.graph.ui;

import app.util.Filter;
import java.util.Set;

/**
 * Makes filters over graph objects.
 */
public class FilterFactory {
	/**
	 * Returns a filter that accepts the members of the given set, as the set is when asked.
	 */
	public Filter createMembershipFilter(Set members) {
		return new SetMembershipFilter(this, members);
	}
}
