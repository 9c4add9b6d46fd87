// Stand-in for the remote-development backend: a backend popup's settings; it keeps what it is given.
package com.jetbrains.rdserver.ui.popup.settings;

import com.intellij.openapi.client.ClientAppSession;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.util.Computable;
import com.intellij.ui.ActiveComponent;
import com.intellij.util.Processor;
import com.intellij.ui.popup.AbstractPopup;
import com.jetbrains.ide.model.uiautomation.BeControl;
import com.jetbrains.rd.ide.model.BeAbstractPopup;
import com.jetbrains.rd.ide.model.BePopupPositionContext;
import com.jetbrains.rd.util.lifetime.LifetimeDefinition;
import java.awt.Component;
import java.awt.Dimension;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.Icon;
import javax.swing.JComponent;

public class BePopupSettings {
  private final ClientAppSession session;
  private final List<JBPopupListener> popupListeners = new CopyOnWriteArrayList<>();
  private final TitleIcon titleIcon = new TitleIcon(null, null);
  private boolean cancelOnClickOutside = true;
  private boolean cancelOnOtherWindowOpen = false;
  private boolean cancelOnWindowDeactivation = true;
  private boolean cancelKeyEnabled = true;
  private boolean focusable = true;
  private boolean modal = false;
  private boolean requestFocus = true;
  private boolean ok = false;
  private boolean resizable = false;
  private boolean movable = false;
  private boolean useKeyForXYLocation = false;
  private Dimension minimumSize;
  private Dimension size;
  private Component owner;
  private String title;
  private String adText;
  private String dimensionServiceKey;
  private JComponent footer;
  private Component leftToolbarComponent;
  private ActiveComponent rightToolbarComponent;
  private Processor<? super JBPopup> pinCallback;
  private Computable<Boolean> cancelCallback;
  private BePopupPositionContext context;

  public BePopupSettings(ClientAppSession session) {
    this.session = session;
  }

  public ClientAppSession getSession() {
    return session;
  }

  public List<JBPopupListener> getPopupListeners() {
    return popupListeners;
  }

  public TitleIcon getTitleIcon() {
    return titleIcon;
  }

  /** The popup's protocol model, placed by the context set on these settings; its content is converted by the host. */
  public BeAbstractPopup getBeModel(LifetimeDefinition lifetime, AbstractPopup popup, BePopupContentProvider provider) {
    return new BeAbstractPopup(new BeControl(), context);
  }

  public boolean getCancelOnClickOutside() {
    return cancelOnClickOutside;
  }

  public void setCancelOnClickOutside(boolean cancelOnClickOutside) {
    this.cancelOnClickOutside = cancelOnClickOutside;
  }

  public boolean getCancelOnOtherWindowOpen() {
    return cancelOnOtherWindowOpen;
  }

  public void setCancelOnOtherWindowOpen(boolean cancelOnOtherWindowOpen) {
    this.cancelOnOtherWindowOpen = cancelOnOtherWindowOpen;
  }

  public boolean getCancelOnWindowDeactivation() {
    return cancelOnWindowDeactivation;
  }

  public void setCancelOnWindowDeactivation(boolean cancelOnWindowDeactivation) {
    this.cancelOnWindowDeactivation = cancelOnWindowDeactivation;
  }

  public boolean getCancelKeyEnabled() {
    return cancelKeyEnabled;
  }

  public void setCancelKeyEnabled(boolean cancelKeyEnabled) {
    this.cancelKeyEnabled = cancelKeyEnabled;
  }

  public boolean getFocusable() {
    return focusable;
  }

  public void setFocusable(boolean focusable) {
    this.focusable = focusable;
  }

  public boolean isModal() {
    return modal;
  }

  public void setModal(boolean modal) {
    this.modal = modal;
  }

  public boolean getRequestFocus() {
    return requestFocus;
  }

  public void setRequestFocus(boolean requestFocus) {
    this.requestFocus = requestFocus;
  }

  public boolean getOk() {
    return ok;
  }

  public void setOk(boolean ok) {
    this.ok = ok;
  }

  public boolean getResizable() {
    return resizable;
  }

  public void setResizable(boolean resizable) {
    this.resizable = resizable;
  }

  public boolean getMovable() {
    return movable;
  }

  public void setMovable(boolean movable) {
    this.movable = movable;
  }

  public boolean getUseKeyForXYLocation() {
    return useKeyForXYLocation;
  }

  public void setUseKeyForXYLocation(boolean useKeyForXYLocation) {
    this.useKeyForXYLocation = useKeyForXYLocation;
  }

  public Dimension getMinimumSize() {
    return minimumSize;
  }

  public void setMinimumSize(Dimension minimumSize) {
    this.minimumSize = minimumSize;
  }

  public Dimension getSize() {
    return size;
  }

  public void setSize(Dimension size) {
    this.size = size;
  }

  public Component getOwner() {
    return owner;
  }

  public void setOwner(Component owner) {
    this.owner = owner;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getAdText() {
    return adText;
  }

  public void setAdText(String adText) {
    this.adText = adText;
  }

  public String getDimensionServiceKey() {
    return dimensionServiceKey;
  }

  public void setDimensionServiceKey(String dimensionServiceKey) {
    this.dimensionServiceKey = dimensionServiceKey;
  }

  public JComponent getFooter() {
    return footer;
  }

  public void setFooter(JComponent footer) {
    this.footer = footer;
  }

  public Component getLeftToolbarComponent() {
    return leftToolbarComponent;
  }

  public void setLeftToolbarComponent(Component leftToolbarComponent) {
    this.leftToolbarComponent = leftToolbarComponent;
  }

  public ActiveComponent getRightToolbarComponent() {
    return rightToolbarComponent;
  }

  public void setRightToolbarComponent(ActiveComponent rightToolbarComponent) {
    this.rightToolbarComponent = rightToolbarComponent;
  }

  public Processor<? super JBPopup> getPinCallback() {
    return pinCallback;
  }

  public void setPinCallback(Processor<? super JBPopup> pinCallback) {
    this.pinCallback = pinCallback;
  }

  public Computable<Boolean> getCancelCallback() {
    return cancelCallback;
  }

  public void setCancelCallback(Computable<Boolean> cancelCallback) {
    this.cancelCallback = cancelCallback;
  }

  public BePopupPositionContext getContext() {
    return context;
  }

  public void setContext(BePopupPositionContext context) {
    this.context = context;
  }

  /** The title's icons, regular and inactive. */
  public static final class TitleIcon {
    private final Icon regular;
    private final Icon inactive;

    public TitleIcon(Icon regular, Icon inactive) {
      this.regular = regular;
      this.inactive = inactive;
    }

    public Icon getRegular() {
      return regular;
    }

    public Icon getInactive() {
      return inactive;
    }
  }
}
