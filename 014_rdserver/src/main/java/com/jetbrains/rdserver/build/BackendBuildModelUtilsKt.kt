/*
 * Converts IntelliJ build events, their results, message kinds, file positions and build
 * descriptors into the rd protocol model classes. The public extension chooses a model class by
 * the event's runtime type and fills in the fields every event shares, calling the private helpers
 * for nested values. Each object used as an identifier (the build id, event ids, parent ids and
 * the descriptor id) is turned into a protocol id by the project's ThreadSafeIdHolder service.
 */
package com.jetbrains.rdserver.build

import com.intellij.build.BuildDescriptor
import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.EventResult
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.FinishEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.OutputBuildEvent
import com.intellij.build.events.ProgressBuildEvent
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.build.events.StartEvent
import com.intellij.build.events.SuccessResult
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildEventModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.FinishEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.OutputBuildEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.ProgressBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.StartEventModel
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.platform.codeWithMe.ThreadSafeIdHolder

/**
 * The buildId argument, not the event itself, supplies the build id on every model. The console
 * text control id is passed only into StartBuildEventModel and is dropped for every other event
 * type.
 */
fun BuildEvent.toProtocolModel(
  project: Project,
  buildId: Any,
  consoleTextControlId: TextControlId? = null,
) : BuildEventModel {
  // Branches are tested from top to bottom, and the first match wins. StartBuildEvent and
  // FinishBuildEvent are checked before StartEvent and FinishEvent, so an event matching both
  // keeps its build-level model and descriptor.
  when (val event = this) {
    is StartBuildEvent -> {
      return StartBuildEventModel(
        event.buildDescriptor.toProtocolModel(project),
        consoleTextControlId,
        project.getIdFrom(buildId),
        project.getIdFrom(event.id),
        event.parentId?.let { project.getIdFrom(it) },
        event.eventTime,
        event.message,
      )
    }
    is StartEvent -> {
      return StartEventModel(
        project.getIdFrom(buildId),
        project.getIdFrom(event.id),
        event.parentId?.let { project.getIdFrom(it) },
        event.eventTime,
        event.message,
      )
    }
    is FinishBuildEvent -> {
      return FinishBuildEventModel(
        event.result.toProtocolModel(),
        project.getIdFrom(buildId),
        project.getIdFrom(event.id),
        event.parentId?.let { project.getIdFrom(it) },
        event.eventTime,
        event.message,
      )
    }
    is FinishEvent -> {
      return FinishEventModel(
        event.result.toProtocolModel(),
        project.getIdFrom(buildId),
        project.getIdFrom(event.id),
        event.parentId?.let { project.getIdFrom(it) },
        event.eventTime,
        event.message,
      )
    }
    is MessageEvent -> {
      // Unlike the other branches, a message must have a parent. A null parentId is logged and
      // replaced by 0, whose id then comes from the holder like any other object. The navigatable
      // becomes a file position or null, and the details come from the event's result.
      return MessageEventModel(
        event.kind.toProtocolModel(),
        event.group,
        event.getNavigatable(project)?.toProtocolModel(),
        event.result.details,
        project.getIdFrom(buildId),
        project.getIdFrom(event.id),
        project.getIdFrom(logIfNull(event.parentId, 0)),
        event.eventTime,
        event.message,
      )
    }
    is OutputBuildEvent -> {
      return OutputBuildEventModel(
        event.isStdOut,
        project.getIdFrom(buildId),
        project.getIdFrom(event.id),
        event.parentId?.let { project.getIdFrom(it) },
        event.eventTime,
        event.message,
      )
    }
    is ProgressBuildEvent -> {
      return ProgressBuildEventModel(
        event.total, event.progress, event.unit,
        project.getIdFrom(buildId),
        project.getIdFrom(event.id),
        event.parentId?.let { project.getIdFrom(it) },
        event.eventTime,
        event.message,
      )
    }
    else -> {
      // Any event type not listed above is sent with only the shared fields, so extra data it
      // carries is lost.
      return PlainBuildEventModel(
        project.getIdFrom(buildId),
        project.getIdFrom(event.id),
        event.parentId?.let { project.getIdFrom(it) },
        event.eventTime,
        event.message,
      )
    }
  }
}

/**
 * Each call looks up the ThreadSafeIdHolder service again and returns whatever id it gives for
 * obj.
 */
private fun Project.getIdFrom(obj: Any) = service<ThreadSafeIdHolder>().getId(obj)

/**
 * Only FileNavigatable with a descriptor yields a position. Every other navigatable, or one
 * without a descriptor, gives null, which leaves the message without a location.
 */
private fun Navigatable.toProtocolModel(): FilePositionModel? {
  if (this !is FileNavigatable) {
    return null
  }

  val descriptor = fileDescriptor ?: return null
  val path = descriptor.file.path
  return FilePositionModel(path, descriptor.line, descriptor.column)
}

/**
 * This is a one-to-one mapping with no else branch, so every Kind needs its own case here.
 */
private fun MessageEvent.Kind.toProtocolModel()
  = when(this) {
    MessageEvent.Kind.ERROR -> MessageEventKind.Error
    MessageEvent.Kind.WARNING -> MessageEventKind.Warning
    MessageEvent.Kind.INFO -> MessageEventKind.Info
    MessageEvent.Kind.STATISTICS -> MessageEventKind.Statistics
    MessageEvent.Kind.SIMPLE -> MessageEventKind.Simple
  }

/**
 * Any result that is not a success, failure or skip, including custom result classes, is reported
 * as Other.
 */
private fun EventResult.toProtocolModel()
  = when {
    this is SuccessResult -> BuildResultKindModel.Success
    this is FailureResult -> BuildResultKindModel.Failure
    this is SkippedResult -> BuildResultKindModel.Skipped
    else -> BuildResultKindModel.Other
  }

/**
 * The three tool-window flags exist only on DefaultBuildDescriptor. For any other descriptor the
 * safe cast yields null, and the flags are sent as null.
 */
private fun BuildDescriptor.toProtocolModel(project: Project): BuildDescriptorModel {
  val defaultBuildDescriptor = this as? DefaultBuildDescriptor
  return BuildDescriptorModel(
    project.getIdFrom(id),
    title,
    workingDir,
    startTime,
    defaultBuildDescriptor?.isActivateToolWindowWhenAdded,
    defaultBuildDescriptor?.isActivateToolWindowWhenFailed,
    defaultBuildDescriptor?.isAutoFocusContent
  )
}

// Logs an error and falls back to the given default when the value is null
private fun <T : Any> logIfNull(value: T?, default: T) : T = value ?: run {
  // The error goes to the logger for BuildHost, and the default is then returned, so the
  // conversion does not stop on a missing parent.
  Logger.getInstance(BuildHost::class.java).error("Parent event should not be null")
  default
}
