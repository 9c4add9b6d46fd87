// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.build.events;

public interface FinishBuildEvent extends FinishEvent {
}
