// Stand-in for the database host: only the members this program calls.
package com.intellij.database.view.ui;

import com.intellij.database.dataSource.DatabaseDriver;
import com.intellij.database.dataSource.LocalDataSource;
import com.intellij.openapi.actionSystem.AnAction;

/** The settings page of a database driver. */
public class DatabaseDriverConfigurable {
  private final DatabaseDriver myTarget;
  private final Controller myController;

  public DatabaseDriverConfigurable(DatabaseDriver target, Controller controller) {
    myTarget = target;
    myController = controller;
  }

  public DatabaseDriver getTarget() {
    return myTarget;
  }

  public Controller getController() {
    return myController;
  }

  public interface Controller {
    void onCreated(LocalDataSource dataSource);

    AnAction createResetAction(DatabaseDriverConfigurable configurable);
  }
}
