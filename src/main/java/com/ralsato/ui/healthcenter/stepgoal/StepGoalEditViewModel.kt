/*
 * Holds the step goal edit state and saves it through LeaderboardService. setupGoals posts the
 * starting state, and updateStepGoal and updateIsSaving post copies of the current value.
 * saveStepGoal builds Goals from the typed step goal plus the three other values kept from the
 * opening GoalsInfo. It runs the request on the io scheduler and keeps the subscription in
 * compositeDisposable, which onCleared disposes.
 */
package com.ralsato.ui.healthcenter.stepgoal

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.leaderboard.Goals
import com.ralsato.framework.service.LeaderboardService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class StepGoalEditViewModel : ViewModel() {

    val leaderboardService: LeaderboardService =
        RalsaToApplication.getServiceComponent().getLeaderboardService()
    val compositeDisposable = CompositeDisposable()

    val state = MutableLiveData<StepGoalEditState>()

    fun setupGoals( goals: GoalsInfo?) {
        val initialState = StepGoalEditState(
            goalsInfo = goals,
            stepGoal = goals?.stepGoal.toString()
        )
        state.postValue(initialState)
    }

    /**
     * postValue lets the error and completion handlers, which run on an io thread, update the
     * state.
     */
    private fun updateIsSaving(isSaving: Boolean) = state.postValue(state.value?.copy(isSaving = isSaving))

    fun updateStepGoal(stepGoal: String) = state.postValue(state.value?.copy(stepGoal = stepGoal))

    fun saveStepGoal(deviceId: Int,  onSuccess: () -> Unit, onError: () -> Unit) {
        state.value?.let {
            // toInt throws on text that is not a number, so this relies on the fragment enabling
            // save only for values in 100..100000.
            val updatedGoals = Goals(
                stepGoal = it.stepGoal.toInt(),
                caloriesGoal = it.goalsInfo?.caloriesGoal ?: 0f,
                distanceGoal = it.goalsInfo?.distanceGoal ?: 0f,
                sleepGoal = it.goalsInfo?.sleepGoal ?: 0
            )
            updateIsSaving(true)
            // The three handlers are success, error, and completion without a value; only the last
            // two clear isSaving.
            val subscription = leaderboardService
                .updateGoals(
                    deviceId = deviceId,
                    goals = updatedGoals
                )
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { onSuccess() },
                    { updateIsSaving(false); onError() },
                    { updateIsSaving(false) }
                )
            compositeDisposable.add(subscription)
        }
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
