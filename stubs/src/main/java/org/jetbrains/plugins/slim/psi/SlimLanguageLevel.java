// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.psi;

public enum SlimLanguageLevel {
  DEFAULT
}
