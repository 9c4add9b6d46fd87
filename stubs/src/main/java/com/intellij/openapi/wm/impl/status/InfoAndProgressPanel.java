// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.wm.impl.status;

public class InfoAndProgressPanel {
  public static final String FAKE_BALLOON = "FakeBalloon";
}
