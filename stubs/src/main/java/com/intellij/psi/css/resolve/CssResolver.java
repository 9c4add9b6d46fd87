// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.resolve;

/** Resolves selectors against markup; it keeps the settings it is given. */
public class CssResolver {
  private boolean myCollectingCompletionVariants;
  private SelectorMatcher mySelectorMatcher;
  private String myResolvedAttrName;
  private boolean myProcessAllCssFilesMode;

  public boolean isCollectingCompletionVariants() {
    return myCollectingCompletionVariants;
  }

  public void setCollectingCompletionVariants(boolean collecting) {
    myCollectingCompletionVariants = collecting;
  }

  public void setSelectorMatcher(SelectorMatcher matcher) {
    mySelectorMatcher = matcher;
  }

  public void setResolvedAttrName(String name) {
    myResolvedAttrName = name;
  }

  public void setProcessAllCssFilesMode(boolean processAll) {
    myProcessAllCssFilesMode = processAll;
  }

  public interface SelectorMatcher {
    boolean matches(Object selector, Object tag, Object context);
  }
}
