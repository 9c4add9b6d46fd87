/*
 * A line breakpoint type for the thin client whose id, title, icons and suspend-thread support are
 * taken from a LineBreakpointTypeModel. Model icons are converted once, at construction, and each
 * icon getter returns that copy or the base type's default. This type reports no line as a valid
 * place for a breakpoint and creates no properties of its own. Condition editing goes to
 * ThinClientBreakpointConditionEditorsProvider.
 */
package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.execution.frontend.split.debugger.ThinClientBreakpointConditionEditorsProvider
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.jetbrains.codeWithMe.model.LineBreakpointTypeModel
import com.jetbrains.rd.ui.icons.fromModel
import javax.swing.Icon

/**
 * The model's id and title go straight to the base constructor, so they identify this type.
 */
abstract class ThinClientLineBreakpointType(val project: Project, val model: LineBreakpointTypeModel)
  : XLineBreakpointType<ThinClientBreakpointProperties>(model.id, model.title) {

  // Icons supplied by the model; a missing one falls back to the default icon of the base type
  private val enabledIcon = model.enabledIcon?.let { fromModel(it) }
  private val disabledIcon = model.disabledIcon?.let { fromModel(it) }
  private val suspendNoneIcon = model.suspendNoneIcon?.let { fromModel(it) }
  private val mutedEnabledIcon = model.mutedEnabledIcon?.let { fromModel(it) }
  private val mutedDisabledIcon = model.mutedDisabledIcon?.let { fromModel(it) }
  private val pendingIcon = model.pendingIcon?.let { fromModel(it) }
  private val inactiveDependentIcon = model.inactiveDependentIcon?.let { fromModel(it) }
  private val temporaryIcon = model.temporaryIcon?.let { fromModel(it) }

  override fun getEnabledIcon(): Icon = enabledIcon ?: super.getEnabledIcon()

  override fun getDisabledIcon(): Icon  = disabledIcon ?: super.getDisabledIcon()

  override fun getSuspendNoneIcon(): Icon = suspendNoneIcon ?: super.getSuspendNoneIcon()

  override fun getMutedEnabledIcon(): Icon = mutedEnabledIcon ?: super.getMutedEnabledIcon()

  override fun getMutedDisabledIcon(): Icon = mutedDisabledIcon ?: super.getMutedDisabledIcon()

  /**
   * Unlike the other icon getters, this has no base fallback and returns null when the model has
   * no pending icon.
   */
  override fun getPendingIcon(): Icon? = pendingIcon

  override fun getInactiveDependentIcon(): Icon = inactiveDependentIcon ?: super.getInactiveDependentIcon()

  override fun getTemporaryIcon(): Icon = temporaryIcon ?: super.getTemporaryIcon()

  /**
   * Reads the model's flag on each call rather than keeping a copy.
   */
  override fun isSuspendThreadSupported(): Boolean = model.isSuspendThreadSupported

  /**
   * Returns null for every file and line.
   */
  override fun createBreakpointProperties(file: VirtualFile, line: Int): ThinClientBreakpointProperties? =
    null

  /**
   * Returns false for every file and line.
   */
  override fun canPutAt(file: VirtualFile, line: Int, project: Project): Boolean = false

  /**
   * Builds a new provider on each call, using the project argument rather than the class's project
   * field.
   */
  override fun getEditorsProvider(breakpoint: XLineBreakpoint<ThinClientBreakpointProperties>, project: Project) = ThinClientBreakpointConditionEditorsProvider(project, breakpoint)
}
