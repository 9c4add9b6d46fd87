// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.project;

public interface DumbAware {
}
