// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.remote.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkType;
import java.util.Collection;

class RubyCreateRemoteInterpreterDialog {
  RubyCreateRemoteInterpreterDialog(Project project, Collection<Sdk> existingSdks, SdkType[] sdkTypes) {
  }

  /** No dialog can be shown here: it is never confirmed. */
  boolean showAndGet() {
    return false;
  }

  Sdk getSdk() {
    return null;
  }
}
