// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.projectRoots;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.util.messages.Topic;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The application's SDKs, kept in memory; adding or removing one tells the {@link #JDK_TABLE_TOPIC} listeners. */
@Service
public class ProjectJdkTable {
  public static final Topic<Listener> JDK_TABLE_TOPIC = new Topic<>("JDK_TABLE_TOPIC", Listener.class);

  private final List<Sdk> mySdks = new CopyOnWriteArrayList<>();

  public static ProjectJdkTable getInstance() {
    return ApplicationManager.getApplication().getService(ProjectJdkTable.class);
  }

  public Sdk[] getAllJdks() {
    return mySdks.toArray(new Sdk[0]);
  }

  public Sdk findJdk(String name) {
    for (Sdk sdk : getAllJdks()) {
      if (name.equals(sdk.getName())) return sdk;
    }
    return null;
  }

  /**
   * The platform's table asserts write access before adding; this one adds from any thread without
   * that check, then publishes jdkAdded.
   */
  public void addJdk(Sdk jdk) {
    mySdks.add(jdk);
    ApplicationManager.getApplication().getMessageBus().syncPublisher(JDK_TABLE_TOPIC).jdkAdded(jdk);
  }

  public void removeJdk(Sdk jdk) {
    if (mySdks.remove(jdk)) ApplicationManager.getApplication().getMessageBus().syncPublisher(JDK_TABLE_TOPIC).jdkRemoved(jdk);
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
