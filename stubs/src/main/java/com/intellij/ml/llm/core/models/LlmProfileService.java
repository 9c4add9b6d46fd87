// Stand-in for the cloud completion part of the IDE's AI assistant: the tasks the AI platform offers, as handed in.
package com.intellij.ml.llm.core.models;

import ai.grazie.model.task.id.TaskID;
import com.intellij.openapi.components.Service;
import java.util.List;

@Service
public final class LlmProfileService {
  private volatile List<TaskID> availableTasks = List.of();

  public List<TaskID> getAvailableTasks() {
    return availableTasks;
  }

  public void setAvailableTasks(List<TaskID> availableTasks) {
    this.availableTasks = List.copyOf(availableTasks);
  }
}
