/*
 * Holds an already built list of registration models and fires all of them through registerActions
 * when run is called.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel

internal class SendActionRegistryAction(
  private val actionsModel: AsyncActionsModel,
  private val models: List<ActionRegistrationModel>,
) {
  fun run() {
    actionsModel.registerActions.fire(models)
  }
}
