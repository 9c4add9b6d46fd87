// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.diagnostic;

import com.intellij.util.messages.Topic;
import java.nio.file.Path;

/** Hears of the UI freezing and coming back; the host's freeze detector publishes to it. */
public interface IdePerformanceListener {
  Topic<IdePerformanceListener> TOPIC = new Topic<>("IdePerformanceListener", IdePerformanceListener.class);

  default void uiFreezeStarted(Path reportDir) {
  }

  default void uiFreezeFinished(long durationMs, Path reportDir) {
  }
}
