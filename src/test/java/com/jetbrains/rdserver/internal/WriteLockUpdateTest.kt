/*
 * Loads a host in a temp directory and listens on the client protocol model's writeLockAcquired
 * signal, queuing each event's holders and sequence. A write action that runs a no-op Runnable
 * must produce one event within five seconds, naming that Runnable's class in both lists. After
 * the BackendWriteLocksMonitor service is disposed, a second write action must produce no event
 * within half a second.
 */
package com.jetbrains.rdserver.internal

import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.getProtocolModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class WriteLockUpdateTest {
  @Test
  fun writeActionHoldersReachTheClientUntilTheMonitorIsDisposed(@TempDir dir: Path) {
    val host = HostLoader(dir).load()
    val monitor = host.project.getService(BackendWriteLocksMonitor::class.java)
    // Timed polls on this queue let the test both wait for an event and show that none arrives.
    val sent = LinkedBlockingQueue<Pair<List<String>, List<String>>>()
    host.clientProjectSession.getProtocolModel().writeLockAcquired.advise(Lifetime.Eternal) {
      sent.add(it.holders.toList() to it.sequence.toList())
    }
    val save = Runnable {}
    host.application.runWriteAction(save)
    assertEquals(listOf(save.javaClass.name) to listOf(save.javaClass.name), sent.poll(5, TimeUnit.SECONDS))

    Disposer.dispose(monitor)
    host.application.runWriteAction(save)
    assertNull(sent.poll(500, TimeUnit.MILLISECONDS))
  }
}
