/*
 * Removes a forwarded port from persistent storage unless the per-project skip check holds.
 */
package com.jetbrains.rdserver.portForwarding.persist

suspend fun removePorts(info: ForwardedPortInfo) {
    if (PerProjectPortForwardingPersistentComponentBase.shouldSkip()) return
    PortForwardingPersistentManager.getInstance().removeDirectPort(info)
}
