/*
 * Mirrors the backend's breakpoint model on the frontend client of a shared project session. Each
 * breakpoint type announced in the protocol model is registered as an extension for as long as
 * that type model lives; line types are built by factories taken in order from
 * BreakpointTypesCollection. When a temporary line breakpoint is added locally, the host asks the
 * backend which line types fit that file and line, toggles a real breakpoint of those types, and
 * removes the temporary one. Both listeners return at once in split mode, so none of this wiring
 * happens there.
 */
package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.XDebuggerUtil
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointListener
import com.intellij.xdebugger.breakpoints.XBreakpointManager
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.intellij.xdebugger.impl.XDebuggerUtilImpl
import com.intellij.xdebugger.impl.breakpoints.XBreakpointManagerImpl
import com.intellij.xdebugger.impl.breakpoints.XLineBreakpointImpl
import com.jetbrains.codeWithMe.model.BreakpointsModel
import com.jetbrains.codeWithMe.model.CanPutAtArgs
import com.jetbrains.codeWithMe.model.LineBreakpointModel
import com.jetbrains.codeWithMe.model.LineBreakpointTypeModel
import com.jetbrains.codeWithMe.model.breakpointsModel
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.platform.codeWithMe.debugger.CommonBreakpointHost
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.mode.SplitModeState
import com.jetbrains.thinclient.fs.ThinClientVirtualFile
import com.jetbrains.thinclient.fs.ThinClientVirtualFileManager

@Service(Service.Level.PROJECT)
internal class ThinClientBreakpointHost(project: Project) : CommonBreakpointHost(project), Disposable {
  companion object {
    private val logger = Logger.getInstance(ThinClientBreakpointHost::class.java)

    fun getInstance(project: Project): ThinClientBreakpointHost = project.service()
  }

  /**
   * Resolved on every access from the frontend project session, so it follows whatever protocol
   * model that session currently holds.
   */
  override val model: BreakpointsModel
    get() = project.frontendProjectSession.protocolModel.breakpointsModel

  /**
   * Binds the host to the model before starting to listen for breakpoint requests.
   */
  class MySessionListener : ClientSessionListener {
    override fun projectSessionInitialized(lifetime: Lifetime, session: ClientProjectSession) {
      if (SplitModeState.current.isSplitMode()) return
      val host = getInstance(session.project)
      host.bindWithModel()
      host.listenBreakpointRequests()
    }
  }

  private fun getCanPutAtTypesAsync(fileId: RdFileId, line: Int, block: (List<XLineBreakpointType<*>>) -> Unit) {
    // The backend task and the advice on its result are both bound to serviceLifetime, so a reply
    // that arrives after the service ends is not delivered.
    model.getCanPutAtTypes.start(serviceLifetime, CanPutAtArgs(fileId, line)).result.advise(serviceLifetime) { result ->
      if (result is RdTaskResult.Success) {
        // Keeps only the registered ThinClientLineBreakpointType extensions whose id the backend
        // returned. For example, ids [3, 7] select the two types with those ids and skip the rest.
        val typesToEnable = XBreakpointType.EXTENSION_POINT_NAME.point.extensionList.filterIsInstance<ThinClientLineBreakpointType>()
          .filter { it.id in result.value.toSet() }
        block(typesToEnable)
      }
      else {
        // Any non-success result still calls block, with no types, so the caller can drop the
        // temporary breakpoint.
        block(emptyList())
      }
    }
  }

  private fun listenBreakpointRequests() {
    // Exactly one TemporaryLineBreakpointType must be registered. With zero or several, an error
    // is logged and no listener is added, so temporary breakpoints are never converted.
    val breakpointType = XBreakpointType.EXTENSION_POINT_NAME.point.extensionList.filterIsInstance<TemporaryLineBreakpointType>().let {
      if (it.isEmpty()) {
        logger.error("Failed to find TemporaryLineBreakpointType")
        return
      }
      else if (it.size > 1) {
        logger.error("Multiple TemporaryLineBreakpointType was registered")
        return
      }
      it.single()
    }
    val listener = object : XBreakpointListener<XLineBreakpoint<XBreakpointProperties<*>>> {
      override fun breakpointAdded(breakpoint: XLineBreakpoint<XBreakpointProperties<*>>) {
        // A breakpoint with no source position, or on a file that is not a ThinClientVirtualFile,
        // is left as it is.
        val position = breakpoint.sourcePosition ?: return
        val fileId = findFileId(position.file) ?: return
        getCanPutAtTypesAsync(fileId, position.line) { typesToEnable ->
          if (typesToEnable.isNotEmpty()) {
            XDebuggerUtilImpl.toggleAndReturnLineBreakpoint(project, typesToEnable, position, true, false, null, true)
          }
          // This runs whether or not a real breakpoint was toggled, so once the backend answers,
          // the temporary breakpoint is always removed.
          XDebuggerUtil.getInstance().removeBreakpoint(project, breakpoint)
        }
      }
    }
    val manager = XDebuggerManager.getInstance(project).breakpointManager
    manager.addBreakpointListener(breakpointType, listener)
  }

  /**
   * Shared by every line type model that this project's host receives, so the order of arrival
   * decides which factory each model gets.
   */
  private var lastUsedBreakpointTypeId: Int = 0

  private fun pickNextBreakpointType(typeModel: LineBreakpointTypeModel): ThinClientLineBreakpointType? {
    // The first line type model takes index 0 of breakpointTypesList, the next 1, and so on. Once the
    // counter passes the list size, getOrNull returns null and the type is skipped with an error.
    val breakpointTypeId = lastUsedBreakpointTypeId++
    return BreakpointTypesCollection.breakpointTypesList.run {
      getOrNull(breakpointTypeId)
    }?.invoke(project, typeModel)
    ?: run {
      logger.error("No available line breakpoint types, required type id: $breakpointTypeId")
      null
    }
  }

  override fun <P : XBreakpointProperties<*>> XLineBreakpointType<P>.addLineBreakpointImpl(
    breakpointManager: XBreakpointManager,
    file: VirtualFile,
    model: LineBreakpointModel
  ): XLineBreakpoint<P> {
    // The cast requires the manager to be XBreakpointManagerImpl. Properties are built from the
    // same file and line as the breakpoint.
    val xBreakpoint = (breakpointManager as XBreakpointManagerImpl).addLineBreakpoint(
      this,
      file.url,
      model.line,
      createBreakpointProperties(file, model.line),
      false,
      false
    )
    // getCachedDocument does not load the file. The UI is refreshed only when a document is
    // already in memory.
    val document = FileDocumentManager.getInstance().getCachedDocument(file)
    if (document != null) {
      (xBreakpoint as XLineBreakpointImpl<*>).updateUI()
    }
    return xBreakpoint
  }

  override fun findFile(fileId: RdFileId): VirtualFile = ThinClientVirtualFileManager.getInstance().getVirtualFile(fileId)

  override fun findFileId(file: VirtualFile): RdFileId? {
    // Files that are not ThinClientVirtualFile have no id, so callers get null for them.
    return (file as? ThinClientVirtualFile)?.fileId
  }

  override fun beforeBreakpointAdd(breakpoint: XBreakpoint<*>) {
    // no-op
  }

  /**
   * Marks every breakpoint of TemporaryLineBreakpointType as ignored for the common host, because
   * these are only placeholders that listenBreakpointRequests replaces.
   */
  override fun doIgnoreBreakpoint(breakpoint: XBreakpoint<*>): Boolean = breakpoint.type is TemporaryLineBreakpointType

  class MyProtocolListener : SolutionExtListener<BreakpointsModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: BreakpointsModel) {
      if (SplitModeState.current.isSplitMode()) return
      // The callback runs once for each type model in the collection. Each registration is
      // disposed through a nested disposable when that model's lifetime ends.
      model.breakpointTypes.view(lifetime) { typeLifetime, _, typeModel ->
        val type = if (typeModel is LineBreakpointTypeModel) {
          getInstance(session.project).pickNextBreakpointType(typeModel)
        }
        else {
          // Type models that are not line types are wrapped directly and do not advance the line
          // type counter.
          ThinClientCustomBreakpointType(typeModel)
        }
        if (type == null) {
          logger.error("Failed to create a breakpoint type, skip sync of $typeModel")
        }
        else {
          XBreakpointType.EXTENSION_POINT_NAME.getPoint().registerExtension(type, typeLifetime.createNestedDisposable())
        }
      }
    }
  }
}
