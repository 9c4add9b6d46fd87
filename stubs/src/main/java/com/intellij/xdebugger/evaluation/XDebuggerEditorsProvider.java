// Stand-in for the IDE platform: the provider of expression editors; nothing is called on it here.
package com.intellij.xdebugger.evaluation;

public abstract class XDebuggerEditorsProvider {
}
