// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.actions.searcheverywhere;

import java.util.List;

public interface SEResultsEqualityProvider {
  SEEqualElementsActionType compareItems(SearchEverywhereFoundElementInfo newItem, List<? extends SearchEverywhereFoundElementInfo> alreadyFoundItems);

  abstract class SEEqualElementsActionType {
    public static final class DoNothing extends SEEqualElementsActionType {
      public static final DoNothing INSTANCE = new DoNothing();
    }

    public static final class Skip extends SEEqualElementsActionType {
      public static final Skip INSTANCE = new Skip();
    }

    public static final class Replace extends SEEqualElementsActionType {
      public final SearchEverywhereFoundElementInfo toBeReplaced;

      public Replace(SearchEverywhereFoundElementInfo toBeReplaced) {
        this.toBeReplaced = toBeReplaced;
      }
    }
  }
}
