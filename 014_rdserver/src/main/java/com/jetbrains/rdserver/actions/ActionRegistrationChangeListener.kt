/*
 * Rebuilds this action's registration model on every property change and pushes it to the client
 * through the async actions model.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.AnAction
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionsModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener

internal class ActionRegistrationChangeListener(
  private val host: BackendActionsRegistrationHost,
  private val action: AnAction,
  private val options: BackendActionConverter.Options,
  private val actionsModel: AsyncActionsModel,
) : PropertyChangeListener {

  override fun propertyChange(evt: PropertyChangeEvent) {
    // A null model from the converter drops the event, so nothing is sent.
    val model = host.converter.createModel(action, options) ?: return
    // The list holds one element, so only this action is re-registered.
    actionsModel.registerActions.fire(arrayListOf<ActionRegistrationModel>(model))
  }
}
