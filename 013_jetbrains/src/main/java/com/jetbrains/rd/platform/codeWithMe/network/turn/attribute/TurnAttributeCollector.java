/*
 * Reads the XOR-mapped transport address out of a STUN or TURN message using ice4j.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn.attribute;

import org.ice4j.TransportAddress;
import org.ice4j.attribute.Attribute;
import org.ice4j.attribute.XorMappedAddressAttribute;
import org.ice4j.message.Message;

public final class TurnAttributeCollector {
  private TurnAttributeCollector() {
  }

  public static TransportAddress getMappedAddress(Message message) {
    Attribute attribute = message.getAttribute(Attribute.XOR_MAPPED_ADDRESS);
    // The address is XOR-encoded with the transaction ID, so it is decoded with that ID. The
    // result is null when the attribute is absent or of another type.
    return attribute instanceof XorMappedAddressAttribute ? ((XorMappedAddressAttribute)attribute).getAddress(message.getTransactionID()) : null;
  }
}
