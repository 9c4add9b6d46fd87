// Stand-in for the IDE platform: only the members this program calls.
package org.jetbrains.annotations;

public @interface NonNls {
}
