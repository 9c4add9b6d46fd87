/*
 * Each call pushes the device list given at construction into the remote control session's
 * graphicsDevices property.
 */
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel

internal class UpdateGraphicsDevicesCoroutine(private val session: RemoteControlSession, private val devicesModel: List<RemoteGraphicsDeviceModel>) {
    /**
     * Replaces the property's whole value rather than merging with earlier devices.
     */
    suspend operator fun invoke() {
        session.graphicsDevices.set(devicesModel)
    }
}
