/*
 * Checks that the label drawn next to a remote caret shows the user's name with one space on each
 * side, takes its background from that user's colour, and uses a bold font.
 */
package com.intellij.cwm.plugin.common.carets

import com.intellij.cwm.plugin.common.control.getBackgroundColor
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UsernameComponentTest {
  @Test
  fun labelsTheCaretWithTheUserNameInTheUserColour() {
    val ann = RdUserModel(RdUserId("ann"), "Ann", 4)
    val label = UsernameComponent(RemoteCaret(ann))
    assertEquals(" Ann ", label.text)
    assertEquals(ann.getBackgroundColor(), label.background)
    assertTrue(label.font.isBold)
  }
}
