// Stand-in for the AI platform client library: only the members this program calls.
package ai.grazie.model.task.id

data class TaskTag(val value: String)

data class TaskID(val name: String, val tag: TaskTag? = null) {
  fun tag(tag: TaskTag): TaskID = copy(tag = tag)
}
