/*
 * Saves a forwarded port's info through the persistent manager unless the per-project skip check
 * holds.
 */
package com.jetbrains.rdserver.portForwarding.persist

suspend fun addPorts(info: ForwardedPortInfo) {
    if (PerProjectPortForwardingPersistentComponentBase.shouldSkip()) return
    PortForwardingPersistentManager.getInstance().saveDirectPort(info)
}
