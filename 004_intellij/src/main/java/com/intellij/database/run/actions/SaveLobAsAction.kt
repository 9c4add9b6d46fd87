/*
 * Saves the value of the selected data grid cell to a local file the user picks. update enables
 * the action only for a ready, non-Mongo grid whose selected row can be identified and whose cell
 * holds a savable kind of value. actionPerformed asks for the target file, lets
 * GridCellValueLoader fetch the full cell value, and hands the loaded row to saveObject.
 * saveObject runs saveObjectInner under a cancellable background progress; it picks a writer by
 * value type and returns a Units count for the completion notification. Failures and cancellation
 * raise an error notification and are rethrown.
 */
package com.intellij.database.run.actions

import com.intellij.database.DatabaseBundle.message
import com.intellij.database.DatabaseDataKeys
import com.intellij.database.datagrid.CoreGrid
import com.intellij.database.datagrid.DataGridUtil
import com.intellij.database.datagrid.DataGridUtilCore
import com.intellij.database.datagrid.GridColumn
import com.intellij.database.datagrid.GridRow
import com.intellij.database.datagrid.ModelIndex
import com.intellij.database.extractors.ExtractorsUtil
import com.intellij.database.extractors.ImageInfo
import com.intellij.database.extractors.TextInfo
import com.intellij.database.model.DasDataSource
import com.intellij.database.remote.jdbc.LobInfo
import com.intellij.database.remote.jdbc.RemoteBlob
import com.intellij.database.remote.jdbc.RemoteClob
import com.intellij.database.remote.jdbc.helpers.JdbcNativeUtil
import com.intellij.database.run.ui.DataAccessType
import com.intellij.database.util.DbUIUtil
import com.intellij.ide.actions.DeleteAction
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.fileChooser.FileSaverDescriptor
import com.intellij.openapi.progress.checkCanceled
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFileWrapper
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.progress.RawProgressReporter
import com.intellij.platform.util.progress.reportRawProgress
import com.intellij.util.ExceptionUtil
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import java.nio.file.Path
import java.util.concurrent.CancellationException
import kotlin.math.min

class SaveLobAsAction : DeleteAction(), DumbAware, GridAction {
  /**
   * Largest number of chars or bytes requested from a remote LOB per read: 20 * 1024 = 20480.
   */
  private val BUFFER_SIZE = 20 * 1024
  /**
   * Used by update to find the columns that identify the row, and by actionPerformed to fetch the
   * cell value.
   */
  private val myGridCellValueLoader = GridCellValueLoader("Cannot load save LOB")

  override fun update(e: AnActionEvent) {
    val grid = e.getData(DatabaseDataKeys.DATA_GRID_KEY)
    if (grid == null) {
      e.presentation.isEnabled = false
      // With no grid, the action stays visible (disabled) only on toolbars.
      e.presentation.isVisible = e.isFromActionToolbar
      return
    }
    val model = grid.getDataModel(DataAccessType.DATABASE_DATA)
    val lobColumnIdx = grid.selectionModel.selectedColumn
    val lobColumn = model.getColumn(lobColumnIdx) as GridColumn?
    val dbms = DataGridUtil.getDbms(grid)
    // Mongo data sources hide the action entirely.
    if (dbms.isMongo) {
      e.presentation.setEnabledAndVisible(false)
      return
    }

    val table = DataGridUtilCore.getDatabaseTable(grid as CoreGrid)
    val cellObject = model.getValueAt(grid.selectionModel.selectedRow, lobColumnIdx)
    val whereClauseColumns = if (lobColumn == null) emptyList() else myGridCellValueLoader.getWhereClauseColumns(
      lobColumn, dbms, table, model.columns)
    // The row must be identifiable, either through where-clause columns or because the model has
    // exactly one row. The cell must hold a LOB of non-negative length, a non-empty byte array, an
    // image with bytes, any TextInfo, a String longer than 64 chars, or belong to a column typed
    // oid (case-insensitive). For example, a 50-char String in a multi-row result without an oid
    // type is disabled.
    val enabled = grid.isReady && (whereClauseColumns.isNotEmpty() || model.rowCount == 1) &&
                  (cellObject is LobInfo && cellObject.length >= 0 ||
                   cellObject is ByteArray && cellObject.isNotEmpty() ||
                   cellObject is ImageInfo && cellObject.bytes != null ||
                   cellObject is TextInfo || (cellObject is String && cellObject.length > 64) ||
                   StringUtil.equalsIgnoreCase("oid", lobColumn?.typeName))
    e.presentation.isEnabled = enabled
    e.presentation.isVisible = enabled || e.isFromActionToolbar
  }

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val grid = e.getData(DatabaseDataKeys.DATA_GRID_KEY) ?: return
    val rowIndex: ModelIndex<GridRow> = grid.selectionModel.selectedRow
    val colIndex: ModelIndex<GridColumn> = grid.selectionModel.selectedColumn
    val model = grid.getDataModel(DataAccessType.DATABASE_DATA)
    // Stops if the selected row no longer exists in the model.
    if (model.getRow(rowIndex) == null) return
    val column = model.getColumn(colIndex) as GridColumn? ?: return

    // The suggested name is the sanitized column name plus the 1-based view row, e.g. column photo
    // at view row 0 gives photo_1. A cancelled dialog returns null and ends the action.
    val wrapper = FileChooserFactory.getInstance()
                    .createSaveFileDialog(FileSaverDescriptor(message("dialog.title.save.data.as"), message("label.save.data.in.local.file")), project)
                    .save(null as Path?, FileUtil.sanitizeFileName(column.name) + "_" + (rowIndex.toView(grid).asInteger() + 1)) ?: return
    val databaseSystem = DataGridUtilCore.getDatabaseSystem(grid as CoreGrid) ?: return
    val resultSetName = DataGridUtil.getResultSetName(e) ?: return

     // The save runs inside the loader's callback, which receives the loaded row and column.
     myGridCellValueLoader.loadCellValue(grid, project, rowIndex, colIndex) {
       row: GridRow, col: GridColumn -> saveObject(row, resultSetName, col, databaseSystem as DasDataSource, wrapper, project)
     }
  }

  private fun saveObject(
    row: GridRow,
    resultSetName: String,
    column: GridColumn,
    system: DasDataSource,
    wrapper: VirtualFileWrapper,
    project: Project,
  ) {
    // A row with fewer values than the column's number means the table structure changed after
    // loading, so the user is told and nothing is written.
    if (row.size < column.columnNumber) {
      DbUIUtil.createNotification(system, message("notification.content.cannot.save.lob.data.table.structure.has.been.changed"),
                                  NotificationType.ERROR, "SaveLobAsAction.structure.changed")
        .notify(project)
      return
    }
    // Blocks the caller until the background task ends; the user can cancel it, and cancellation
    // is noticed in the chunk loops.
    runBlockingCancellable {
      withBackgroundProgress(project, message("progress.title.saving.file.content"), cancellable = true) {
        reportRawProgress { reporter ->
          val units = saveObjectInner(system, row.getValue(column.columnNumber), wrapper, reporter, project)
          // Null means the value's type has no writer, so no success notification is shown.
          if (units != null) {
            endNotification(project, system, wrapper, resultSetName, units)
          }
        }
      }
    }
  }

  private suspend fun saveObjectInner(
    system: DasDataSource,
    value: Any?,
    fileWrapper: VirtualFileWrapper,
    reporter: RawProgressReporter,
    project: Project,
  ): Units? {
    val file = fileWrapper.file
    // Parent folders must exist before FileOutputStream opens the file, which replaces any
    // existing content.
    FileUtil.createParentDirs(file)

    try {
      // use closes and flushes the buffered stream on every exit, including the returns from
      // inside when.
      BufferedOutputStream(FileOutputStream(file)).use { stream ->
        return when (value) {
          is ByteArray -> saveByteArray(value, stream, reporter)
          is String -> saveString(value, stream, reporter)
          is RemoteClob -> saveRemoteClob(value, stream, reporter)
          is RemoteBlob -> saveRemoteBlob(value, stream, reporter, fileWrapper)
          else -> null
        }
      }
    }
    catch (e: CancellationException) {
      // The cancellation is reported, then rethrown so the coroutine still ends as cancelled.
      notifyCancelledError(system, project)
      throw e
    }
    catch (e: Exception) {
      // Any other failure is reported with its stack trace, then rethrown.
      notifyGeneralError(system, e, project)
      throw e
    }
  }

  private fun saveByteArray(bytes: ByteArray, stream: OutputStream, reporter: RawProgressReporter): Units {
    stream.write(bytes)
    reporter.text(message("progress.details.bytes.written", ExtractorsUtil.getPresentableSize(bytes.size.toLong())))
    return Units.bytes(bytes.size.toLong())
  }

  private fun saveString(text: String, stream: OutputStream, reporter: RawProgressReporter): Units {
    // Written as UTF-8, so the count returned is in chars, not file bytes.
    OutputStreamWriter(stream, StandardCharsets.UTF_8).use {
      it.write(text)
    }
    reporter.text(message("progress.details.chars.written", ExtractorsUtil.getPresentableSize(text.length.toLong())))
    return Units.chars(text.length.toLong())
  }

  private suspend fun saveRemoteClob(clob: RemoteClob, stream: OutputStream, reporter: RawProgressReporter): Units {
    try {
      OutputStreamWriter(stream, StandardCharsets.UTF_8).use {
        var totalChars = 0L
        // A negative length means the size is unknown; chunks are then always BUFFER_SIZE and only
        // an empty chunk ends the loop.
        val length = clob.length()
        while (true) {
          updateClobProgressReport(reporter, totalChars, length)
          val chunkSize = calculateChunkSize(length, totalChars)
          // LOB positions are 1-based, hence the + 1.
          val chunk = clob.getSubString(totalChars + 1, chunkSize)
          // With a known length of 50000, the requests are 20480, 20480 and 9040 chars, and then
          // 0. The loop relies on that last request returning empty to stop.
          if (chunk.isEmpty()) break
          it.write(chunk)
          totalChars += chunk.length.toLong()
          // Cancellation is checked between chunks, so a cancel takes effect after the current
          // chunk is written.
          checkCanceled()
        }
        return Units.chars(totalChars)
      }
    }
    finally {
      // The LOB is freed whether the copy finished, failed or was cancelled.
      JdbcNativeUtil.performSafe { clob.free() }
    }
  }

  private fun updateClobProgressReport(reporter: RawProgressReporter, total: Long, length: Long) = with(reporter) {
    if (length > 0) {
      // For example, 10240 of 40960 chars gives 0.25, shown as 25%.
      val fraction = total.toDouble() / length
      fraction(fraction)
      text(message("progress.details.chars.size.written", ExtractorsUtil.getPresentableSize(total), ExtractorsUtil.getPresentableSize(length), (100 * fraction).toInt()))
    }
    else {
      // With an unknown or zero length, only the running total is shown.
      text(message("progress.details.chars.size.written.text", ExtractorsUtil.getPresentableSize(total)))
    }
  }

  private suspend fun saveRemoteBlob(
    blob: RemoteBlob,
    stream: OutputStream,
    reporter: RawProgressReporter,
    fileWrapper: VirtualFileWrapper,
  ): Units {
    try {
      val length = blob.length()
      if (length > 0) {
        reporter.text(message("progress.text.saving", fileWrapper.file.path))
      }
      var totalBytes = 0L
      while (true) {
        updateBlobProgressReport(reporter, totalBytes, length)
        // A chunk size of 0 breaks before calling getBytes, so a known-length blob stops exactly
        // at its end, and length 0 writes nothing. With an unknown length, reading goes on in
        // 20480-byte chunks until an empty array.
        val bytes = calculateChunkSize(length, totalBytes).takeIf { it != 0 }?.let { blob.getBytes(totalBytes + 1, it) } ?: break
        if (bytes.isEmpty()) break
        stream.write(bytes)
        totalBytes += bytes.size.toLong()
        checkCanceled()
      }
      return Units.bytes(totalBytes)
    }
    finally {
      JdbcNativeUtil.performSafe { blob.free() }
    }
  }

  private fun updateBlobProgressReport(reporter: RawProgressReporter, total: Long, length: Long) = with(reporter) {
    if (length > 0) {
      val fraction = total.toDouble() / length
      fraction(fraction)
      text(message("progress.details.bytes.written.message", ExtractorsUtil.getPresentableSize(total), ExtractorsUtil.getPresentableSize(length), (100 * fraction).toInt()))
    }
    else {
      text(message("progress.details.bytes.size.written.message", ExtractorsUtil.getPresentableSize(total)))
    }
  }

  /**
   * A negative total means the length is unknown. Otherwise the remaining length is capped at
   * BUFFER_SIZE, e.g. total 30000 and processed 20480 give 9520. The comparison goes through
   * Double to mix the Long and Int values.
   */
  private fun calculateChunkSize(totalLength: Long, processedLength: Long): Int =
    if (totalLength < 0)
      BUFFER_SIZE
    else
      min((totalLength - processedLength).toDouble(), BUFFER_SIZE.toDouble()).toInt()

  private fun notifyCancelledError(system: DasDataSource, project: Project) {
    DbUIUtil.createNotification(system, message("notification.content.cannot.save.lob.data.operation.has.been.canceled"), NotificationType.ERROR,
                                "SaveLobAsAction.structure.changed")
      .notify(project)
  }

  private fun notifyGeneralError(system: DasDataSource, ex: Exception, project: Project) {
    // Newlines become <br> so the stack trace keeps its line breaks in the notification's HTML
    // text.
    val userStackTrace = ExceptionUtil.getUserStackTrace(ex, LOG)
    DbUIUtil.createNotification(system, message("notification.content.cannot.save.lob.data", userStackTrace.replace("\n", "<br>\n")),
                                NotificationType.ERROR, "SaveLobAsAction.failed")
      .notify(project)
  }

  private fun endNotification(project: Project, system: DasDataSource, wrapper: VirtualFileWrapper, resultSetName: String, units: Units) {
    // Shows the formatted count with its unit name and the result set name, with a link to the
    // saved file's path.
    DbUIUtil.createFileLinkNotification(project, system, message("export.saved.from.to.message", ExtractorsUtil.getPresentableSize(units.count), units.name,
                                                                 resultSetName),
                                        NotificationType.INFORMATION, wrapper.file.path, "SaveLobAsAction.finished").notify(project)
  }

  /**
   * A written amount paired with its unit label; the factory methods return anonymous subclasses
   * for bytes and chars.
   */
  private abstract class Units(val count: Long) {
    abstract val name: String

    companion object {
      fun bytes(count: Long): Units = object : Units(count) {
        override val name: String = "bytes"
      }

      fun chars(count: Long): Units = object : Units(count) {
        override val name: String = "chars"
      }
    }
  }

  private companion object {
    /**
     * Passed to getUserStackTrace when building the general error notification.
     */
    private val LOG = Logger.getInstance(SaveLobAsAction::class.java)
  }
}
