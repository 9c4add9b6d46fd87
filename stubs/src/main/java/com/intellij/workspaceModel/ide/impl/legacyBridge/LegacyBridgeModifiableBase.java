// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.workspaceModel.ide.impl.legacyBridge;

public abstract class LegacyBridgeModifiableBase {
  /** Serializing a component needs the host's XML serializer: none here. */
  public static String serializeComponentAsString(String rootElementName, Object component) {
    return null;
  }
}
