// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes;

/** Where a node sorts among its siblings. */
public enum SortInfo {
  DEFAULT_NODE(0),
  ACTION(10);

  private final int myWeight;

  SortInfo(int weight) {
    myWeight = weight;
  }

  public int getWeight() {
    return myWeight;
  }

  public int getTypeSortWeight(boolean sortByType) {
    return sortByType ? myWeight : 0;
  }
}
