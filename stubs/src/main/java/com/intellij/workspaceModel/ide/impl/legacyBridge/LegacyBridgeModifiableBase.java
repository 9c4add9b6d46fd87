// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.workspaceModel.ide.impl.legacyBridge;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public abstract class LegacyBridgeModifiableBase {
  /** The component's state under the root element; the host's bean serializer is not here, so the state is the component's text. */
  public static String serializeComponentAsString(String rootElementName, Object component) {
    return new XMLOutputter().outputString(new Element(rootElementName).setText(String.valueOf(component)));
  }
}
