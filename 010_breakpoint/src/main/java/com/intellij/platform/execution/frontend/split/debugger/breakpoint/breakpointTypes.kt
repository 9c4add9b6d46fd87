/*
 * Defines the breakpoint types for a thin client from models the backend sends. There is a
 * stateless properties class, a temporary line type with a fixed id, and a custom type whose id
 * and title come from a BreakpointTypeModel. Eight line-type subclasses of
 * ThinClientLineBreakpointType are gathered in BreakpointTypesCollection as constructor
 * references, so each model can be turned into an instance of a distinct class.
 */
package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.openapi.project.Project
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.jetbrains.codeWithMe.model.BreakpointTypeModel
import com.jetbrains.codeWithMe.model.LineBreakpointTypeModel

/**
 * Properties with no state of their own, typed to itself as XBreakpointProperties requires.
 */
class ThinClientBreakpointProperties : XBreakpointProperties<ThinClientBreakpointProperties>()

/**
 * A line type with a fixed id and an empty title that accepts any properties type.
 */
class TemporaryLineBreakpointType : XLineBreakpointType<XBreakpointProperties<*>>("thin-client-temporary-line", "")

/**
 * Takes its id and title from the model and keeps the model as a public property.
 */
class ThinClientCustomBreakpointType(val model: BreakpointTypeModel) :
  XBreakpointType<XBreakpoint<ThinClientBreakpointProperties>, ThinClientBreakpointProperties>(model.id, model.title)

/**
 * Each of these eight adds no members and passes the project and model straight to
 * ThinClientLineBreakpointType; they differ only in class.
 */
class ThinClientLineBreakpointType1(project: Project, model: LineBreakpointTypeModel) : ThinClientLineBreakpointType(project, model)
class ThinClientLineBreakpointType2(project: Project, model: LineBreakpointTypeModel) : ThinClientLineBreakpointType(project, model)
class ThinClientLineBreakpointType3(project: Project, model: LineBreakpointTypeModel) : ThinClientLineBreakpointType(project, model)
class ThinClientLineBreakpointType4(project: Project, model: LineBreakpointTypeModel) : ThinClientLineBreakpointType(project, model)
class ThinClientLineBreakpointType5(project: Project, model: LineBreakpointTypeModel) : ThinClientLineBreakpointType(project, model)
class ThinClientLineBreakpointType6(project: Project, model: LineBreakpointTypeModel) : ThinClientLineBreakpointType(project, model)
class ThinClientLineBreakpointType7(project: Project, model: LineBreakpointTypeModel) : ThinClientLineBreakpointType(project, model)
class ThinClientLineBreakpointType8(project: Project, model: LineBreakpointTypeModel) : ThinClientLineBreakpointType(project, model)

/** Each line type the backend announces takes the next class of this fixed pool, so no two registered types share a class. */
object BreakpointTypesCollection {
  /**
   * Holds constructor references in a fixed order. With eight entries, at most eight line types
   * can each get a class of their own from this list.
   */
  val breakpointTypesList: List<(Project, LineBreakpointTypeModel) -> ThinClientLineBreakpointType> = listOf(
    ::ThinClientLineBreakpointType1, ::ThinClientLineBreakpointType2, ::ThinClientLineBreakpointType3, ::ThinClientLineBreakpointType4,
    ::ThinClientLineBreakpointType5, ::ThinClientLineBreakpointType6, ::ThinClientLineBreakpointType7, ::ThinClientLineBreakpointType8)
}
