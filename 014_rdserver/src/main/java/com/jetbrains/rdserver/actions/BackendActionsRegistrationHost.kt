package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.AsyncActionsModel

/**
 * Sends a client the registration of every registered action when its actions model is created, and an action's
 * registration again when its template presentation changes.
 */
class BackendActionsRegistrationHost(session: ClientAppSession) {
  val converter: BackendActionConverter = BackendActionConverter(session)
  private val options = BackendActionConverter.Options()

  suspend fun extensionCreated(model: AsyncActionsModel) {
    ExtensionCreatedRegistration(this, model).run()
  }

  fun sendActionRegistry(model: AsyncActionsModel) {
    val actionManager = ActionManager.getInstance()
    val actions = actionManager.getActionIdList("").mapNotNull { actionManager.getAction(it) as? AnAction }
    SendActionRegistryAction(model, actions.mapNotNull { converter.createModel(it, options) }).run()
    for (action in actions) {
      action.templatePresentation.addPropertyChangeListener(ActionRegistrationChangeListener(this, action, options, model))
    }
  }
}
