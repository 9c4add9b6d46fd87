// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.progress.util;

import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;

public class ProgressIndicatorBase implements ProgressIndicator {
  private volatile String myText;
  private volatile boolean myCanceled;

  @Override
  public void setText(String text) {
    myText = text;
  }

  @Override
  public String getText() {
    return myText;
  }

  @Override
  public void checkCanceled() {
    // Nothing here can set myCanceled, so this never throws, unlike the platform's indicator,
    // whose cancel() makes it throw.
    if (myCanceled) throw new ProcessCanceledException();
  }
}
