// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.core.models;

import ai.grazie.model.task.id.TaskID;
import com.intellij.openapi.components.Service;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The tasks the AI platform offers; it is not reached here, so none are offered unless handed in. */
@Service
public final class LlmProfileService {
  private final List<TaskID> availableTasks = new CopyOnWriteArrayList<>();

  public List<TaskID> getAvailableTasks() {
    return availableTasks;
  }
}
