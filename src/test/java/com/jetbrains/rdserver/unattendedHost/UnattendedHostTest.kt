/*
 * Exercises three parts of the unattended host on a host loaded into a temp directory: the backend
 * location registration starter, the show-dialog starter and UI freeze diagnostics. Each starter
 * is picked by type from the appStarter extensions and driven with an external command line inside
 * runBlocking. The freeze check publishes start and finish events on the IdePerformanceListener
 * topic and reads the service's unresponsive flag after each.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import com.intellij.ide.CliResult
import com.intellij.ide.plugins.HostLoader
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir

class UnattendedHostTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun registeringTheBackendLocationMakesTheDirectoryAndLinksItToTheIdeHome() {
    val ideHome = Files.createDirectories(dir.resolve("ide-263"))
    val starter = HostLoader(dir).load().getExtensions("com.intellij.appStarter")
      .filterIsInstance<UnattendedRegisterBackendLocationStarter>().single()
    // Points idea.home.path at the fake IDE home so the starter links to it. System.setProperty
    // returns the old value, which the finally block restores, or clears if there was none.
    val previousHome = System.setProperty("idea.home.path", ideHome.toString())
    try {
      // The relative target dist/backends is resolved against the working directory passed as the
      // second argument, here the temp directory.
      val result = runBlocking { starter.processExternalCommandLine(listOf("registerBackendLocation", "dist/backends"), dir.toString()) }
      assertSame(CliResult.OK, result)
    }
    finally {
      if (previousHome == null) System.clearProperty("idea.home.path") else System.setProperty("idea.home.path", previousHome)
    }
    // The link is named after the IDE home's folder, ide-263, and must point back at that home.
    val link = dir.resolve("dist/backends/ide-263")
    assertTrue(Files.isDirectory(dir.resolve("dist/backends")))
    assertTrue(Files.isSymbolicLink(link))
    assertEquals(ideHome, Files.readSymbolicLink(link))
  }

  /** The show-dialog starter hands its command to the part's body, whose string table is blank: it can't load. */
  @Test
  fun showDialogCommandReachesItsBodyWhichCannotLoad() {
    val starter = HostLoader(dir).load().getExtensions("com.intellij.appStarter").filterIsInstance<ShowDialogStarter>().single()
    // A failure inside a static initializer surfaces as ExceptionInInitializerError, so the test
    // asserts on that type and then on its cause.
    val error = assertThrows<ExceptionInInitializerError> {
      runBlocking { starter.processExternalCommandLine(listOf("showDialog", "settings"), null) }
    }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }

  @Test
  fun uiFreezeMarksTheBackendUnresponsiveUntilItEnds() {
    val publisher = HostLoader(dir).load().application.messageBus.syncPublisher(IdePerformanceListener.TOPIC)
    publisher.uiFreezeStarted(dir)
    assertTrue(UnattendedHostUiDiagnosticsService.isBackendUnresponsive())
    // 1200 is passed as the freeze duration. Finishing the freeze clears the unresponsive flag.
    publisher.uiFreezeFinished(1200, dir)
    assertFalse(UnattendedHostUiDiagnosticsService.isBackendUnresponsive())
  }
}
