// Stand-in for the remote-development backend: popup content over a list, table or tree; it keeps the chooser's callbacks and options.
package com.jetbrains.rdserver.ui.popup.settings;

import com.intellij.util.Consumer;
import com.intellij.util.Function;
import java.awt.Font;
import java.util.Set;
import javax.swing.JComponent;

public class BeListPopupContentProvider<T> extends BePopupContentProvider {
  private Consumer<? super T> itemChosenCallback;
  private Consumer<? super Set<? extends T>> itemsChosenCallback;
  private Runnable itemChosenRunnable;
  private Consumer<? super T> itemSelectedCallback;
  private Function<? super T, String> namerForFiltering;
  private Font font;
  private boolean autoselectOnMove;
  private boolean filterAlwaysVisible;
  private boolean autoSelectIfEmpty;
  private boolean shouldScrollToPreselectedValue;
  private boolean closeOnEnter = true;

  public BeListPopupContentProvider(JComponent chooser) {
    super(chooser);
  }

  public void setItemChosenCallBack(Consumer<? super T> callback) {
    itemChosenCallback = callback;
  }

  public void setItemsChosenCallBack(Consumer<? super Set<? extends T>> callback) {
    itemsChosenCallback = callback;
  }

  public void setItemChosenRunnable(Runnable runnable) {
    itemChosenRunnable = runnable;
  }

  public void setItemSelectedCallback(Consumer<? super T> callback) {
    itemSelectedCallback = callback;
  }

  public void setNamerForFiltering(Function<? super T, String> namer) {
    namerForFiltering = namer;
  }

  public Function<? super T, String> getNamerForFiltering() {
    return namerForFiltering;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public void setAutoselectOnMove(boolean value) {
    autoselectOnMove = value;
  }

  public void setFilterAlwaysVisible(boolean value) {
    filterAlwaysVisible = value;
  }

  public void setAutoSelectIfEmpty(boolean value) {
    autoSelectIfEmpty = value;
  }

  public void setShouldScrollToPreselectedValue(boolean value) {
    shouldScrollToPreselectedValue = value;
  }

  public void setCloseOnEnter(boolean value) {
    closeOnEnter = value;
  }
}
