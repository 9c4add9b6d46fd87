// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

public class Presentation {
  public static final String PROP_TEXT = "text";
  private final PropertyChangeSupport myChangeSupport = new PropertyChangeSupport(this);
  private final Map<Key<?>, Object> myClientProperties = new HashMap<>();
  private boolean myEnabled = true;
  private boolean myVisible = true;
  private String myText;

  public boolean isEnabled() {
    return myEnabled;
  }

  /**
   * Like setVisible and setEnabledAndVisible, this tells no listener, while the platform's
   * Presentation fires a property change.
   */
  public void setEnabled(boolean enabled) {
    myEnabled = enabled;
  }

  public String getText() {
    return myText;
  }

  /**
   * The text is kept as given, with no mnemonic parsing.
   */
  public void setText(String text) {
    String old = myText;
    myText = text;
    myChangeSupport.firePropertyChange(PROP_TEXT, old, text);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    myChangeSupport.addPropertyChangeListener(listener);
  }

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(Key<T> key) {
    return (T)myClientProperties.get(key);
  }

  public <T> void putClientProperty(Key<T> key, T value) {
    myClientProperties.put(key, value);
  }

  public boolean isVisible() {
    return myVisible;
  }

  public void setVisible(boolean visible) {
    myVisible = visible;
  }

  public void setEnabledAndVisible(boolean enabled) {
    myEnabled = enabled;
    myVisible = enabled;
  }
}
