// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.core.models;

import ai.grazie.model.task.id.TaskID;
import com.intellij.openapi.components.Service;
import java.util.List;

/** The AI platform is not reached here, so it offers no tasks. */
@Service
public final class LlmProfileService {
  public List<TaskID> getAvailableTasks() {
    return List.of();
  }
}
