/*
 * Holds step totals for today, week and month, each with a goal percentage, plus optional goals,
 * distance in miles and calories burned.
 */
package com.ralsato.ui.healthcenter.summary

import com.ralsato.framework.model.leaderboard.Goals

data class HealthCenterStepCountSummary(
    val todaySteps: Int,
    val weekSteps: Int,
    val monthSteps: Int,
    val goals: Goals?,
    val todayGoalPercent: Int,
    val weekGoalPercent: Int,
    val monthGoalPercent: Int,
    val milesDistance: Double,
    val caloriesBurned: Int
)
