// Stand-in for the IDE platform: no telemetry is exported here, so a scope's meter is the no-op one.
package com.intellij.platform.diagnostic.telemetry;

import io.opentelemetry.api.OpenTelemetry;
import io.opentelemetry.api.metrics.Meter;

public final class TelemetryManager {
  private TelemetryManager() {
  }

  public static Meter getMeter(Scope scope) {
    return OpenTelemetry.noop().getMeter(scope.getName());
  }
}
