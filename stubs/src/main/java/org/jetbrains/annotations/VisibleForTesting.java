// Stand-in for the IDE maker's annotations: only what this program uses.
package org.jetbrains.annotations;

public @interface VisibleForTesting {
}
