/*
 * Checks that SuggestionTimestamp finds its suggestion by id in the shared session map, exposes
 * the id through its model, and returns null for an id with no entry.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.portForwarding.utils.PortForwardingSessionUtils
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.util.UUID

class SuggestionTimestampTest {
  @Test
  fun suggestionIsFoundById() {
    val id = UUID.randomUUID()
    val suggestion = Suggestion(8080)
    // The map is shared and the entry stays after the test. A random id keeps it apart from other
    // entries.
    PortForwardingSessionUtils.sessionsMap[id] = suggestion
    val timestamp = SuggestionTimestamp(id)
    assertSame(suggestion, timestamp.getData())
    assertEquals(id, timestamp.model.suggestionId)
    assertNull(SuggestionTimestamp(UUID.randomUUID()).getData())
  }
}
