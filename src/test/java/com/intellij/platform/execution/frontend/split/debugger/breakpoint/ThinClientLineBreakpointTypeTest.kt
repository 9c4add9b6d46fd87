package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.ide.plugins.HostLoader
import com.jetbrains.codeWithMe.model.LineBreakpointTypeModel
import com.jetbrains.rd.ide.model.IconModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.nio.file.Path

class ThinClientLineBreakpointTypeTest {
  @Test
  fun takesIdTitleAndIconsFromTheModel() {
    val project = HostLoader(Path.of(".")).load().project
    val model = LineBreakpointTypeModel("ruby-line", "Ruby Line Breakpoints",
                                        enabledIcon = IconModel(12, 12), mutedDisabledIcon = IconModel(16, 14),
                                        isSuspendThreadSupported = false)
    val type = object : ThinClientLineBreakpointType(project, model) {}
    assertEquals("ruby-line", type.id)
    assertEquals("Ruby Line Breakpoints", type.title)
    assertEquals(12, type.getEnabledIcon().iconWidth)
    assertEquals(14, type.getMutedDisabledIcon().iconHeight)
    // icons the model lacks fall back to the base type's, except the pending icon
    assertEquals(-1, type.getDisabledIcon().iconWidth)
    assertNull(type.getPendingIcon())
    assertFalse(type.isSuspendThreadSupported())
  }
}
