/*
 * Checks the thin-client line breakpoint type: how it takes its id, title and icons from a
 * line-breakpoint model, and how front-end types are registered and unregistered as entries are
 * added to or removed from a breakpoints model. The second test starts a client project session by
 * calling each session listener directly. It then hands the model to each solution extension
 * listener under the same lifetime and reads the XBreakpointType extension list.
 */
package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.ide.plugins.HostLoader
import com.intellij.xdebugger.XDebuggerManager
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.impl.breakpoints.XBreakpointManagerImpl
import com.jetbrains.codeWithMe.model.BreakpointsModel
import com.jetbrains.codeWithMe.model.LineBreakpointTypeModel
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.connection.ClientSessionListener
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.nio.file.Path

class ThinClientLineBreakpointTypeTest {
  @Test
  fun takesIdTitleAndIconsFromTheModel() {
    val project = HostLoader(Path.of(".")).load().project
    // IconModel takes width then height, so the muted-disabled icon is 16 wide and 14 high.
    val model = LineBreakpointTypeModel("ruby-line", "Ruby Line Breakpoints",
                                        enabledIcon = IconModel(12, 12), mutedDisabledIcon = IconModel(16, 14),
                                        isSuspendThreadSupported = false)
    // An anonymous subclass is enough to get an instance bound to this project and model.
    val type = object : ThinClientLineBreakpointType(project, model) {}
    assertEquals("ruby-line", type.id)
    assertEquals("Ruby Line Breakpoints", type.title)
    assertEquals(12, type.getEnabledIcon().iconWidth)
    assertEquals(14, type.getMutedDisabledIcon().iconHeight)
    // icons the model lacks fall back to the base type's, except the pending icon
    assertEquals(-1, type.getDisabledIcon().iconWidth)
    assertNull(type.getPendingIcon())
    // The model's isSuspendThreadSupported = false carries over to the type.
    assertFalse(type.isSuspendThreadSupported())
  }

  @Test
  @Suppress("UNCHECKED_CAST")
  fun backendLineTypesAreRegisteredWhileTheirModelsLast() {
    val host = HostLoader(Path.of(".")).load()
    val session = host.clientProjectSession
    val lifetime = LifetimeDefinition()
    host.getExtensions("com.intellij.clientSessionListener").forEach { (it as ClientSessionListener).projectSessionInitialized(lifetime, session) }
    val manager = XDebuggerManager.getInstance(host.project).breakpointManager as XBreakpointManagerImpl
    // Starting the session registers exactly one breakpoint-manager listener, paired with a
    // TemporaryLineBreakpointType.
    assertInstanceOf(TemporaryLineBreakpointType::class.java, manager.listeners.single().first)

    val model = BreakpointsModel()
    host.getExtensions("com.intellij.solutionExtListener").forEach { (it as SolutionExtListener<BreakpointsModel>).extensionCreated(lifetime, session, model) }
    model.breakpointTypes.add(LineBreakpointTypeModel("ruby-line", "Ruby", enabledIcon = IconModel(12, 12)))
    model.breakpointTypes.add(LineBreakpointTypeModel("js-line", "JavaScript", enabledIcon = IconModel(16, 16)))
    fun lineTypes() = XBreakpointType.EXTENSION_POINT_NAME.extensionList.filterIsInstance<ThinClientLineBreakpointType>()
      .map { it.id to it.getEnabledIcon().iconWidth }
    // Each model entry becomes one registered type, in insertion order and with its own icon
    // width.
    assertEquals(listOf("ruby-line" to 12, "js-line" to 16), lineTypes())

    model.breakpointTypes.removeAt(0)
    // Removing a model entry unregisters its type, while the other type stays.
    assertEquals(listOf("js-line" to 16), lineTypes())
    lifetime.terminate()
  }
}
