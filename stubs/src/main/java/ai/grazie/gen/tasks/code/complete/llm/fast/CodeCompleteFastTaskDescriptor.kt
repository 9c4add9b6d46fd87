// Stand-in for the AI platform client library: only the members this program calls.
package ai.grazie.gen.tasks.code.complete.llm.fast

import ai.grazie.model.task.id.TaskID

object CodeCompleteFastTaskDescriptor {
  val name: TaskID = TaskID("code/complete/llm/fast")
}
