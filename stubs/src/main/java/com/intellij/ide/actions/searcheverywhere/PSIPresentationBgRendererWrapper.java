// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.actions.searcheverywhere;

/** Wraps found items for background rendering; the item inside a wrapper, else null. */
public final class PSIPresentationBgRendererWrapper {
  private final Object myItem;

  public PSIPresentationBgRendererWrapper(Object item) {
    myItem = item;
  }

  public static Object getItem(Object element) {
    return element instanceof PSIPresentationBgRendererWrapper ? ((PSIPresentationBgRendererWrapper)element).myItem : null;
  }
}
