/*
 * Bed and wake-up times as display strings, or "--:--" when unset.
 */
package com.ralsato.ui.healthcenter.sleepdetails

data class HealthCenterSleepSettings(val bedTime: String, val wakeUpTime: String)
