/*
 * One chart span between two percentages, optionally tagged with its sleep phase.
 */
package com.ralsato.ui.healthcenter.sleepdetails

data class SleepChartSegment(val startPercent: Float, val endPercent: Float, val sleepPhaseType: SleepPhaseType? = null)
