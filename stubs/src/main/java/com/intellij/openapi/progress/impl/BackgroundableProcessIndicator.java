// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.progress.impl;

import com.intellij.openapi.progress.PerformInBackgroundOption;
import com.intellij.openapi.progress.util.ProgressIndicatorBase;
import com.intellij.openapi.project.Project;

public class BackgroundableProcessIndicator extends ProgressIndicatorBase {
  /**
   * Ignores every argument except the title, which becomes the text; no progress shows in the
   * status bar.
   */
  public BackgroundableProcessIndicator(Project project, String title, PerformInBackgroundOption option, String cancelButtonText,
                                        String backgroundStopTooltip, boolean cancellable) {
    setText(title);
  }
}
