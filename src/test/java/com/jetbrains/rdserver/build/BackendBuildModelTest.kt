package com.jetbrains.rdserver.build

import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.MessageEventResult
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.SuccessResult
import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.*
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Path

class BackendBuildModelTest {
  private val project = HostLoader(Path.of(".")).load().project

  /**
   * Every event reports time 7 and a message "msg" followed by its id, so tests can predict
   * converted messages.
   */
  private open class Event(private val id: Any, private val parent: Any?) : BuildEvent {
    override fun getId() = id
    override fun getParentId() = parent
    override fun getEventTime() = 7L
    override fun getMessage() = "msg $id"
  }

  /**
   * Finish events always hang under the "build" parent.
   */
  private class Finish(id: Any, private val result: EventResult) : Event(id, "build"), FinishEvent {
    override fun getResult() = result
  }

  @Test
  fun buildEventsBecomeTheirProtocolModels() {
    val descriptor = DefaultBuildDescriptor("build", "Build", "/work", 5L).apply { isAutoFocusContent = true }
    val start = object : Event("build", null), StartBuildEvent {
      override fun getBuildDescriptor() = descriptor
    }.toProtocolModel(project, "build", TextControlId("console")) as StartBuildEventModel
    // The converted start event's id equals its build id, and it has no parent.
    assertEquals(start.buildId, start.id)
    assertNull(start.parentId)
    assertEquals("Build", start.descriptor.title)
    // The descriptor's id is converted the same way as the build id.
    assertEquals(start.buildId, start.descriptor.id)
    assertEquals(true, start.descriptor.autoFocusContent)
    assertEquals("console", start.consoleTextControlId!!.id)

    val results = listOf(object : SuccessResult {}, object : FailureResult {}, object : SkippedResult {}, object : EventResult {})
    // Success, failure, skipped and a bare result map one to one onto BuildResultKindModel.entries
    // in order, so a result of none of the three kinds takes the last entry.
    assertEquals(BuildResultKindModel.entries, results.map { (Finish("task", it).toProtocolModel(project, "build") as FinishEventModel).result })
    val finishBuild = object : Event("build", null), FinishBuildEvent {
      override fun getResult() = object : FailureResult {}
    }.toProtocolModel(project, "build")
    // A finish-build event maps its failure result the same way.
    assertEquals(BuildResultKindModel.Failure, (finishBuild as FinishBuildEventModel).result)

    val file = object : VirtualFile() {
      override fun getName() = "a.rb"
      override fun getPath() = "/work/a.rb"
    }
    val message = object : Event("warning", "task"), MessageEvent {
      override fun getKind() = MessageEvent.Kind.WARNING
      override fun getGroup() = "group"
      override fun getNavigatable(project: Project) = FileNavigatable(project, OpenFileDescriptor(project, file, 3, 4))
      override fun getResult() = object : MessageEventResult { override fun getDetails() = "details" }
    }.toProtocolModel(project, "build") as MessageEventModel
    assertEquals(MessageEventKind.Warning, message.kind)
    assertEquals(listOf("/work/a.rb", 3, 4), message.position!!.let { listOf(it.path, it.line, it.column) })
    assertEquals("details", message.details)
    // The message's parent "task" converts to the same id the finished task gets, so ids are
    // converted the same way each time for a given raw id.
    assertEquals((Finish("task", object : SuccessResult {}).toProtocolModel(project, "build")).id, message.parentId)

    val output = object : Event("out", "task"), OutputBuildEvent {
      override fun isStdOut() = false
    }.toProtocolModel(project, "build") as OutputBuildEventModel
    // Writing to stderr is kept as isStdOut false.
    assertEquals(false, output.isStdOut)
    // The output model carries the event's message text.
    assertEquals("msg out", output.message)

    val progress = object : Event("progress", "task"), ProgressBuildEvent {
      override fun getTotal() = 10L
      override fun getProgress() = 4L
      override fun getUnit() = "files"
    }.toProtocolModel(project, "build") as ProgressBuildEventModel
    // Total, progress and unit pass through as given.
    assertEquals(listOf(10L, 4L, "files"), listOf(progress.total, progress.progress, progress.unit))

    // An event of no known kind becomes a plain build event model.
    assertTrue(Event("plain", "task").toProtocolModel(project, "build") is PlainBuildEventModel)
  }
}
