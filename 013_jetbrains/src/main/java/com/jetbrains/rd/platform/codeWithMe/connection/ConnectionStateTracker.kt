/*
 * Tracks a connection's lifecycle as a checked state machine built on two shared flows. Callers
 * post requested states through updateState into a queue of requests. A coroutine started in init
 * reads each request, checks it against the current state and publishes only accepted transitions
 * on the state flow. A second coroutine reacts to every published state through the subclass hook
 * and closes the connection once Terminated arrives.
 */
package com.jetbrains.rd.platform.codeWithMe.connection

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class ConnectionStateTracker(protected val scope: CoroutineScope) {
  /**
   * Holds the accepted state. The replay slot of one always holds the latest state, seeded with
   * NotConnected, so first() reads the current value rather than waiting.
   */
  protected val stateFlow = MutableSharedFlow<ConnectionStateKind>(
    REPLAY, BUFFER_CAPACITY,
  ).apply { tryEmit(initialState) }
  /**
   * Queue of requested, not yet validated states. Only the collector in init moves entries from
   * here to stateFlow.
   */
  private val events = MutableSharedFlow<ConnectionStateKind>(
    REPLAY, BUFFER_CAPACITY,
  )

  /**
   * Name of connection state tracker
   */
  abstract val name: String

  /**
   * Closing a connection
   */
  abstract suspend fun close(exitCode: Int, message: String?)

  /**
   * Runs on the second init coroutine for every published state, including the initial
   * NotConnected, and before close on Terminated.
   */
  abstract suspend fun onStateChanged(state: ConnectionStateKind)

  /**
   * Read-only view. A new collector gets the current state at once from the replay slot.
   */
  val sharedStateFlow: SharedFlow<ConnectionStateKind> get() = stateFlow.asSharedFlow()

  /**
   * Only queues the request, so an invalid state is dropped or raises an error on the collector,
   * not here. With no collector subscribed yet, SharedFlow keeps only the most recent request in
   * its replay slot.
   */
  suspend fun updateState(state: ConnectionStateKind) {
    log.debug { "$name $state" }
    events.emit(state)
  }

  /**
   * Returns at once with the latest accepted state, because the replay slot is filled at
   * construction.
   */
  suspend fun awaitFirstState(): ConnectionStateKind = stateFlow.first()

  /**
   * Repeating the current state gives false and nothing is published. Asking for NotConnected, or
   * leaving Terminated, throws. Other unexpected moves are logged and refused. For example,
   * Connecting to Connected returns true, but Connected back to Connecting logs an error and
   * returns false.
   */
  private fun isValidTransition(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    log.debug { "$name $currentValue $newValue" }
    return when (currentValue) {
      is ConnectionStateKind.NotConnected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> logInvalidTransition(currentValue, newValue)
      }
      is ConnectionStateKind.Connecting -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> false
        is ConnectionStateKind.Connected -> true
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Connected -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connected -> false
        is ConnectionStateKind.Faulted -> true
        is ConnectionStateKind.Closed -> true
        is ConnectionStateKind.Declined -> true
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Faulted -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> false
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Closed -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> false
        is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Declined -> when (newValue) {
        is ConnectionStateKind.NotConnected -> throwInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Connecting -> true
        is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
        is ConnectionStateKind.Declined -> false
        is ConnectionStateKind.Terminated -> true
      }
      is ConnectionStateKind.Terminated -> when (newValue) {
        is ConnectionStateKind.NotConnected,
        is ConnectionStateKind.Connecting,
        is ConnectionStateKind.Connected,
        is ConnectionStateKind.Faulted,
        is ConnectionStateKind.Closed,
        is ConnectionStateKind.Declined -> throwFromTerminated(currentValue, newValue)
        is ConnectionStateKind.Terminated -> false
      }
    }
  }

  /**
   * Throws IllegalStateException from the events collector, so that coroutine stops processing
   * further requests.
   */
  private fun throwInvalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing =
    error("$currentState $newState")

  private fun throwFromTerminated(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing =
    error("$currentState $newState")

  /**
   * Logs at error level but refuses the transition, so collection continues.
   */
  private fun logInvalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    log.error("$currentState $newState")
    return false
  }

  init {
    // Accepts requested states that form a valid transition from the current one
    scope.launch {
      events.collect { newState ->
        val currentState = stateFlow.first()
        if (isValidTransition(currentState, newState)) {
          stateFlow.emit(newState)
        }
      }
    }
    scope.launch {
      stateFlow.collect { state ->
        onStateChanged(state)
        // Terminated ends the lifecycle: after the hook runs, the subclass close receives the exit
        // code and message carried by the state.
        if (state is ConnectionStateKind.Terminated) {
          close(state.exitCode, state.message)
        }
      }
    }
  }

  companion object {
    private const val REPLAY = 1
    /**
     * Together with the replay slot this lets 11 values wait for a slow collector before emit
     * suspends.
     */
    private const val BUFFER_CAPACITY = 10
    private val log: Logger = Logger.getInstance(Companion::class.java)
    private val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected
  }
}
