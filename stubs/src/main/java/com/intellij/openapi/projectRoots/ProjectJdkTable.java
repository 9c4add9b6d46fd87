// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.projectRoots;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.util.messages.Topic;

public abstract class ProjectJdkTable {
  public static final Topic<Listener> JDK_TABLE_TOPIC = new Topic<>("JDK_TABLE_TOPIC", Listener.class);

  public static ProjectJdkTable getInstance() {
    return ApplicationManager.getApplication().getService(ProjectJdkTable.class);
  }

  public abstract Sdk[] getAllJdks();

  public Sdk findJdk(String name) {
    for (Sdk sdk : getAllJdks()) {
      if (name.equals(sdk.getName())) return sdk;
    }
    return null;
  }

  public interface Listener {
    default void jdkAdded(Sdk jdk) {
    }

    default void jdkRemoved(Sdk jdk) {
    }

    default void jdkNameChanged(Sdk jdk, String previousName) {
    }
  }
}
