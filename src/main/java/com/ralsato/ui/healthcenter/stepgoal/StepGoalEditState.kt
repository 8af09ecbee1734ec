/*
 * Screen state: the opening goals, the step goal as raw typed text, and whether a save is running.
 */
package com.ralsato.ui.healthcenter.stepgoal

data class StepGoalEditState(
    val goalsInfo: GoalsInfo?,
    val stepGoal: String,
    val isSaving: Boolean = false,
)
