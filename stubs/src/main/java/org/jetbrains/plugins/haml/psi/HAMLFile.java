// Stand-in for the HAML language support: only the members this program calls.
package org.jetbrains.plugins.haml.psi;

import com.intellij.psi.xml.XmlFile;

public interface HAMLFile extends XmlFile {
}
