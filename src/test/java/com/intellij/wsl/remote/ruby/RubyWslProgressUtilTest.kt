/*
 * Checks that computeWithIoJob runs the computable on a thread other than the caller's. It must
 * return the computed value and rethrow the computable's exception, message intact, to the caller.
 */
package com.intellij.wsl.remote.ruby

import com.intellij.openapi.util.ThrowableComputable
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.IOException

class RubyWslProgressUtilTest {
  @Test
  fun computesOnAnotherThreadAndHandsBackTheResultOrTheError() {
    val caller = Thread.currentThread()
    // The computable returns the thread it ran on, so comparing it with the caller shows the work
    // was moved off the calling thread.
    val worker = computeWithIoJob(ThrowableComputable<Thread, RuntimeException> { Thread.currentThread() })
    assertNotEquals(caller, worker)
    assertEquals(42, computeWithIoJob(ThrowableComputable<Int, RuntimeException> { 42 }))
    val error = assertThrows<IOException> { computeWithIoJob(ThrowableComputable<Int, IOException> { throw IOException("disk") }) }
    assertEquals("disk", error.message)
  }
}
