// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang;

/** Builds a syntax tree; the host's tree builder is not here, so nothing calls one. */
public interface PsiParser {
}
