/*
 * Wraps a named ice4j message as a request after stamping it with a fresh transaction ID.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn.message.request

import org.ice4j.message.Message
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID

class TurnRequest(val name: String, val message: Message) {
  fun encode(stunStack: StunStack): ByteArray = message.encode(stunStack)
}

object TurnRequestCreator {
  /**
   * Each call builds a new message and assigns it a newly created transaction ID before wrapping
   * it.
   */
  fun create(name: String, builder: () -> Message): TurnRequest =
    TurnRequest(name, builder().apply { transactionID = TransactionID.createNewTransactionID().bytes })
}
