/*
 * Carries the companion device service value together with the auth token used to fetch it.
 */
package com.ralsato.ui.settings.unpair

data class AcquireConfigurationInfo(
    val companionDeviceService: String,
    val authToken: String,
)
