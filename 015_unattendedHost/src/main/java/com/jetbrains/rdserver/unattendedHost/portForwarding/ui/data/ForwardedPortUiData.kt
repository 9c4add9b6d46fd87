package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

// The rows of the port-forwarding tab, one kind per list. What each row shows is not in the tree.

abstract class ForwardedPortUiData

class ForwardedReversePortUiData : ForwardedPortUiData()

class ForwardedDirectPortUiData : ForwardedPortUiData()

class ForwardedExposedPortUiData : ForwardedPortUiData()
