// Stand-in for the IDE platform: a popup that keeps what it is given; showing it needs the host's windows, so it stays hidden.
package com.intellij.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindow;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.awt.RelativePoint;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Show methods, setCaption and setAdText do nothing in this stub, and isVisible is always false,
 * unlike the platform, which displays the popup and reports it visible while shown. Listeners are
 * kept but never called, and cancel runs the final runnable once without disposing, whereas the
 * platform also closes and disposes the popup and notifies its listeners.
 */
public class AbstractPopup implements JBPopup, LightweightWindow {
  private final List<JBPopupListener> myListeners = new CopyOnWriteArrayList<>();
  private final JPanel myContent = new JPanel();
  private final CaptionPanel myCaption = new CaptionPanel();
  private Project myProject;
  private Runnable myFinalRunnable;
  private Dimension mySize;
  private boolean myOk;
  private boolean myDisposed;

  public void addListener(JBPopupListener listener) {
    myListeners.add(listener);
  }

  public void removeListener(JBPopupListener listener) {
    myListeners.remove(listener);
  }

  public void setAdText(String s, int alignment) {
  }

  public CaptionPanel getTitle() {
    return myCaption;
  }

  public void setCaption(String title) {
  }

  public boolean isModalContext() {
    return false;
  }

  public void setFinalRunnable(Runnable finalRunnable) {
    myFinalRunnable = finalRunnable;
  }

  public void setRequestFocus(boolean requestFocus) {
  }

  public void setMinimumSize(Dimension size) {
  }

  public boolean isVisible() {
    return false;
  }

  public boolean isPersistent() {
    return false;
  }

  public void show(Component owner) {
  }

  public void show(RelativePoint point) {
  }

  public void showInCenterOf(Component component) {
  }

  public void showUnderneathOf(Component component) {
  }

  public void showUnderneathOf(Component component, boolean useAlignment) {
  }

  public void showInBestPositionFor(DataContext dataContext) {
  }

  public void showInBestPositionFor(Editor editor) {
  }

  public void showInScreenCoordinates(Component owner, Point point) {
  }

  public void showInFocusCenter() {
  }

  public void showImpl(PopupShowOptionsBuilder showOptions) {
  }

  public void showCenteredInCurrentWindow(Project project) {
  }

  public void setSize(Dimension size) {
    mySize = size;
  }

  public Dimension getSize() {
    return mySize;
  }

  public JComponent getContent() {
    return myContent;
  }

  public JComponent getComponent() {
    return myContent;
  }

  public Project getProject() {
    return myProject;
  }

  public void pack(boolean width, boolean height) {
  }

  public boolean canShow() {
    return !myDisposed;
  }

  protected void beforeShow() {
  }

  public void setOk(boolean ok) {
    myOk = ok;
  }

  @Override
  public void cancel() {
    cancel(null);
  }

  public void cancel(InputEvent e) {
    if (myFinalRunnable != null) {
      Runnable finalRunnable = myFinalRunnable;
      myFinalRunnable = null;
      finalRunnable.run();
    }
  }

  @Override
  public void dispose() {
    myDisposed = true;
  }

  public boolean isDisposed() {
    return myDisposed;
  }

  public Point getBestPositionFor(DataContext dataContext) {
    return new Point();
  }

  public boolean isFocused() {
    return false;
  }

  public void moveToFitScreen() {
  }

  public boolean isNativePopup() {
    return false;
  }
}
