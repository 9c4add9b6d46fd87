// Stand-in for the remote-development protocol models: the actions model, whose signal carries registrations to the client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Signal

class AsyncActionsModel {
  val registerActions: Signal<List<ActionRegistrationModel>> = Signal()
}
