/*
 * Checks the connection state machine in ConnectionStateTracker. Allowed transitions reach
 * onStateChanged, and repeated or invalid states are dropped. A Terminated state calls close with
 * its exit code and message. Moving back to NotConnected, or any state after termination, fails
 * with IllegalStateException in the tracker's scope. Each tracker runs in a scope on the test's
 * thread with its own Job, so such failures reach a deferred instead of failing runBlocking, and
 * the scope is cancelled at the end.
 */
package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Closed
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Connected
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Connecting
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Faulted
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.NotConnected
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Terminated
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test

class ConnectionStateTrackerTest {
  /** A connection's tracker: it records the states it is told of and how it was closed. */
  private class RecordingTracker(scope: CoroutineScope) : ConnectionStateTracker(scope) {
    override val name = "test connection"
    /**
     * States the tracker reported, in the order onStateChanged saw them.
     */
    val states = CopyOnWriteArrayList<ConnectionStateKind>()
    /**
     * Completed by close. A CompletableDeferred completes only once, so a second close would keep
     * the first exit code and message.
     */
    val closed = CompletableDeferred<Pair<Int, String?>>()

    override suspend fun close(exitCode: Int, message: String?) {
      closed.complete(exitCode to message)
    }

    override suspend fun onStateChanged(state: ConnectionStateKind) {
      states += state
    }
  }

  /** A scope on the test's thread, apart from the test's job, telling of the first failure. */
  private fun CoroutineScope.trackerScope(failure: CompletableDeferred<Throwable>) =
    CoroutineScope(coroutineContext[ContinuationInterceptor]!! + Job() + CoroutineExceptionHandler { _, e -> failure.complete(e) })

  @Test
  fun `states follow the allowed transitions, a repeated or invalid state is dropped and termination closes the connection`() = runBlocking {
    // The failure deferred is never read here, since every state in this run is either accepted or
    // silently dropped.
    val scope = trackerScope(CompletableDeferred())
    try {
      val tracker = RecordingTracker(scope)
      // Gives the shared thread to coroutines already queued on the scope, such as any the tracker
      // starts when built, before states are sent.
      yield()
      // Trace: Connecting and Connected are accepted, and the second Connected is a repeat and
      // dropped. Faulted is accepted, Closed is dropped as not allowed after Faulted, and then
      // Connecting and Terminated(3, "bye") are accepted.
      for (state in listOf(Connecting, Connected, Connected, Faulted, Closed, Connecting, Terminated(3, "bye"))) {
        tracker.updateState(state)
      }
      // The timeout keeps a missing close from hanging the test.
      assertEquals(3 to "bye", withTimeout(5000) { tracker.closed.await() })
      // NotConnected comes first as the starting state reported by the tracker, and Closed and the
      // repeated Connected are absent.
      assertEquals(listOf(NotConnected, Connecting, Connected, Faulted, Connecting, Terminated(3, "bye")), tracker.states)
      // The shared flow's first value is the current state, here the terminal one.
      assertEquals(Terminated(3, "bye"), tracker.sharedStateFlow.first())
    }
    finally {
      scope.cancel()
    }
  }

  @Test
  fun `a connection never goes back to not connected and nothing follows termination`() = runBlocking {
    // Two runs: NotConnected after Connecting is refused, and Connected after Terminated(0, null)
    // is refused.
    for ((path, refused) in listOf(listOf(Connecting) to NotConnected, listOf(Connecting, Terminated(0, null)) to Connected)) {
      val failure = CompletableDeferred<Throwable>()
      val scope = trackerScope(failure)
      try {
        val tracker = RecordingTracker(scope)
        yield()
        for (state in path + refused) {
          tracker.updateState(state)
        }
        // The refusal surfaces through the scope's exception handler, not by throwing out of
        // updateState in the test.
        assertInstanceOf(IllegalStateException::class.java, withTimeout(5000) { failure.await() })
        // The refused state never becomes current, so the last accepted state remains.
        assertEquals(path.last(), tracker.sharedStateFlow.first())
      }
      finally {
        // Cancelling stops the tracker's coroutines so they do not outlive the run.
        scope.cancel()
      }
    }
  }
}
