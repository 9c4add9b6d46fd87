// Stand-in for the AI platform client library: only the members this program calls.
package ai.grazie.gen.tasks.text.complete.oneLine.trfNlc

import ai.grazie.model.task.id.TaskID

object TextOneLineCompleteTaskDescriptor {
  val name: TaskID = TaskID("text/complete/oneLine/trfNlc")
}
