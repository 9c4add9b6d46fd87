// Stand-in for the remote-development protocol models: the build-event models, holding what they are given.
package com.jetbrains.rd.ide.model

class TextControlId(val id: String)

class BuildDescriptorModel(
  val id: Int,
  val title: String,
  val workingDir: String,
  val startTime: Long,
  val activateToolWindowWhenAdded: Boolean?,
  val activateToolWindowWhenFailed: Boolean?,
  val autoFocusContent: Boolean?,
)

class FilePositionModel(val path: String, val line: Int, val column: Int)

enum class MessageEventKind { Error, Warning, Info, Statistics, Simple }

enum class BuildResultKindModel { Success, Failure, Skipped, Other }

/**
 * Events here are plain classes compared by identity and carry no marshallers, unlike rd's
 * generated models, which compare by fields.
 */
abstract class BuildEventModel(val buildId: Int, val id: Int, val parentId: Int?, val eventTime: Long, val message: String)

class StartBuildEventModel(
  val descriptor: BuildDescriptorModel, val consoleTextControlId: TextControlId?,
  buildId: Int, id: Int, parentId: Int?, eventTime: Long, message: String,
) : BuildEventModel(buildId, id, parentId, eventTime, message)

class StartEventModel(buildId: Int, id: Int, parentId: Int?, eventTime: Long, message: String)
  : BuildEventModel(buildId, id, parentId, eventTime, message)

class FinishBuildEventModel(
  val result: BuildResultKindModel,
  buildId: Int, id: Int, parentId: Int?, eventTime: Long, message: String,
) : BuildEventModel(buildId, id, parentId, eventTime, message)

class FinishEventModel(
  val result: BuildResultKindModel,
  buildId: Int, id: Int, parentId: Int?, eventTime: Long, message: String,
) : BuildEventModel(buildId, id, parentId, eventTime, message)

class MessageEventModel(
  val kind: MessageEventKind, val group: String, val position: FilePositionModel?, val details: String?,
  buildId: Int, id: Int, parentId: Int, eventTime: Long, message: String,
) : BuildEventModel(buildId, id, parentId, eventTime, message)

class OutputBuildEventModel(
  val isStdOut: Boolean,
  buildId: Int, id: Int, parentId: Int?, eventTime: Long, message: String,
) : BuildEventModel(buildId, id, parentId, eventTime, message)

class ProgressBuildEventModel(
  val total: Long, val progress: Long, val unit: String,
  buildId: Int, id: Int, parentId: Int?, eventTime: Long, message: String,
) : BuildEventModel(buildId, id, parentId, eventTime, message)

class PlainBuildEventModel(buildId: Int, id: Int, parentId: Int?, eventTime: Long, message: String)
  : BuildEventModel(buildId, id, parentId, eventTime, message)
