// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.formatter.xml;

public abstract class XmlFormattingPolicy {
}
