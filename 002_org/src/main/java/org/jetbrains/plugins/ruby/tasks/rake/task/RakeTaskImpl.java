/*
 * Builds a rake task tree node by node: the id and icon are fixed at construction, while the
 * description, full command and children are filled in afterwards through setters and addSubtask.
 */
package org.jetbrains.plugins.ruby.tasks.rake.task;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the rake task tree: a group (with subtasks) or a task that runs by its full command.
 */
public class RakeTaskImpl implements RakeTask {
  private final String myId;
  private final Icon myIcon;
  /**
   * getSubtasks hands out this live list, so callers see later additions, and a non-empty list is
   * what makes a node a group.
   */
  private final List<RakeTask> mySubtasks = new ArrayList<>();
  private String myDescription;
  /**
   * Null until setFullCommand is called.
   */
  private String myFullCommand;

  public RakeTaskImpl(@NotNull String id, @Nullable String description, @Nullable Icon icon) {
    myId = id;
    myDescription = description;
    myIcon = icon;
  }

  @Override
  public String getId() {
    return myId;
  }

  @Override
  public String getFullCommand() {
    return myFullCommand;
  }

  public void setFullCommand(String fullCommand) {
    myFullCommand = fullCommand;
  }

  @Override
  public String getDescription() {
    return myDescription;
  }

  public void setDescription(String description) {
    myDescription = description;
  }

  @Override
  public Icon getIcon() {
    return myIcon;
  }

  @Override
  public List<? extends RakeTask> getSubtasks() {
    return mySubtasks;
  }

  @Override
  public boolean hasSubtasks() {
    return !mySubtasks.isEmpty();
  }

  /**
   * Appends in call order and keeps duplicates.
   */
  public void addSubtask(@NotNull RakeTask task) {
    mySubtasks.add(task);
  }
}
