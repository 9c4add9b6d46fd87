/*
 * Sends the whole action registry for this model, but only when a guard token is present.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionsModel

internal class ExtensionCreatedRegistration(
  private val host: BackendActionsRegistrationHost,
  private val model: AsyncActionsModel,
) {
  suspend fun run() {
    // A null token ends the call without sending anything.
    ActionTimestampKey.guardToken() ?: return
    host.sendActionRegistry(model)
  }
}
