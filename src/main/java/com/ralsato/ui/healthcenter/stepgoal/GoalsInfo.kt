/*
 * Carries the four goal values, and is Serializable so StepGoalEditFragment can pass it in its
 * argument Bundle.
 */
package com.ralsato.ui.healthcenter.stepgoal

import java.io.Serializable

data class GoalsInfo(
    val stepGoal: Int,
    val caloriesGoal: Float,
    val distanceGoal: Float,
    val sleepGoal: Int,
) : Serializable
