package com.ralsato.framework.model.leaderboard

/**
 * A watch's daily goals.
 */
class Goals(
    val stepGoal: Int,
    val caloriesGoal: Float,
    val distanceGoal: Float,
    val sleepGoal: Int
)
