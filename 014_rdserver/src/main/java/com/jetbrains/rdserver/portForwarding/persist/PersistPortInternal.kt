/*
 * Persists a forwarded port with the same save call, returning early whenever skipping is
 * requested.
 */
package com.jetbrains.rdserver.portForwarding.persist

suspend fun persistPortInternal(portInfo: ForwardedPortInfo) {
    if (PerProjectPortForwardingPersistentComponentBase.shouldSkip()) return
    PortForwardingPersistentManager.getInstance().saveDirectPort(portInfo)
}
