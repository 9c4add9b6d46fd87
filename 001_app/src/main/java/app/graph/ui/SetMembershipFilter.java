/*
 * Filter that accepts exactly the objects the given set contains; the set is held by reference, so
 * later changes to it alter the results.
 */
package app.graph.ui;

import java.util.Set;

class SetMembershipFilter implements app.util.Filter {
	private final Set members;
	private final FilterFactory owner;

	SetMembershipFilter(FilterFactory owner, Set members) {
		this.owner = owner;
		this.members = members;
	}

	public boolean accept(Object o) {
		return members.contains(o);
	}

}
