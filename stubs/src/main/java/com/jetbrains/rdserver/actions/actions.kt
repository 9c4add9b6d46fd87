// Stand-in for the remote-development backend's action hosts: data providers and keys, action ids, registration models and the async host's calls.
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection

object BackendActionIdProvider {
  /** The id the action is registered under, or null. */
  fun getId(action: AnAction, session: ClientAppSession): String? = ActionManager.getInstance().getId(action)
}

class BackendActionConverter(private val session: ClientAppSession) {
  class Options

  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? =
    ActionRegistrationModel(BackendActionIdProvider.getId(action, session), action.templatePresentation.toModel(action))
}

/** A group standing for several actions under one id. */
class CompositeIdWrapperGroup(val group: ActionGroup, val childIds: List<String>, val id: String) : ActionGroup() {
  val actions: List<AnAction> get() = listOf(group)
}

/** The calls need the client's update machinery: they answer nothing here. */
class BackendAsyncActionHost {
  suspend fun getChildren(request: AsyncActionUpdateRequest): Any? = null
  suspend fun updateAction(request: AsyncActionUpdateRequest): Any? = null
  suspend fun expandGroup(request: AsyncActionUpdateRequest): Any? = null
  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): Any? = null
}

class ActionTimestampSet

class TimestampUpgradeResult

interface BackendActionDataProvider {
  fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot)
}

object BackendDataKeys {
  val PROJECT_SESSION: DataKey<ClientProjectSession> = DataKey.create("backend.projectSession")
  val PROJECT_VIEW_SELECTION: DataKey<BackendProjectViewSelection> = DataKey.create("backend.projectViewSelection")
}
