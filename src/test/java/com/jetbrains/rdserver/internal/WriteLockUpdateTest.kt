package com.jetbrains.rdserver.internal

import com.intellij.ide.plugins.HostLoader
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.getProtocolModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class WriteLockUpdateTest {
  @Test
  fun collectedHoldersAreSentAndCleared(@TempDir dir: Path) {
    val host = HostLoader(dir).load()
    val monitor = host.project.getService(BackendWriteLocksMonitor::class.java)
    val sent = mutableListOf<Pair<List<String>, List<String>>>()
    host.clientProjectSession.getProtocolModel().writeLockAcquired.advise(Lifetime.Eternal) {
      sent.add(it.holders.toList() to it.sequence.toList())
    }
    val listener = WriteLocksListener(monitor)
    listener.uniqueHoldersMap["thread-1"] = "SaveAll"
    listener.uniqueHoldersMap["thread-2"] = "Reformat"
    listener.holdersSequence.addAll(listOf("SaveAll", "Reformat", "SaveAll"))

    WriteLockUpdate(monitor, listener).run()

    assertEquals(listOf(listOf("SaveAll", "Reformat") to listOf("SaveAll", "Reformat", "SaveAll")), sent)
    assertTrue(listener.uniqueHoldersMap.isEmpty() && listener.holdersSequence.isEmpty())

    monitor.dispose()
    WriteLockUpdate(monitor, listener).run()
    assertEquals(1, sent.size)
  }
}
