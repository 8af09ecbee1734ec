/*
 * Holds the reminder alert editor's form values in LiveData and turns them into EditAlarm requests
 * for the alarm service. setupAlarm seeds that state, either from an existing Alarm or from
 * defaults. editAlarm and saveAlarm read the current state, so they do nothing until a posted
 * value has reached the LiveData. Each request runs on the IO scheduler and sets isSaving while it
 * is pending. Its subscription is kept in a CompositeDisposable that onCleared disposes.
 */
package com.ralsato.ui.daily_planner_att.reminders.editalert

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.Alarm
import com.ralsato.framework.model.EditAlarm
import com.ralsato.framework.service.AlarmService

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ReminderEditAlertViewModel : ViewModel() {
    private val compositeDisposable = CompositeDisposable()
    private val alarmService: AlarmService = RalsaToApplication.getServiceComponent().alarmService
    val state = MutableLiveData<ReminderEditAlertState>()

    /**
     * A null alarm gives defaults: empty name and date, and time -1.
     */
    fun setupAlarm(alarm: Alarm?) {
        if (alarm == null) {
            state.postValue(ReminderEditAlertState())
        } else {
            state.postValue(
                ReminderEditAlertState(
                    alarmName = alarm.name,
                    alarmDate = alarm.date,
                    alarmTime = alarm.time
                )
            )
        }
    }

    fun editAlarm(
        alarm: Alarm,
        onSuccess: () -> Unit,
        onError: () -> Unit,
    ) {
        // This local snapshot shadows the property, so later writes go through this.state. Without
        // a state the method returns without calling either callback.
        val state = state.value ?: return
        val editAlarm = EditAlarm().apply {
            id = alarm.id
            type = alarm.type
            name = state.alarmName
            message = alarm.message
            date = state.alarmDate
            enabled = alarm.isEnabled
            time = state.alarmTime
            // Only device ids are sent, not the device objects.
            devices = alarm.devices.map { it.id }
            silentMode = alarm.isSilentMode
            schoolMode = alarm.isSchoolMode
            focusMode = alarm.isFocusMode
            snooze = alarm.isSnooze
        }
        // Saving and error resets copy the snapshot taken at entry, so field changes made
        // meanwhile are overwritten.
        this.state.postValue(state.copy(isSaving = true))

        compositeDisposable.add(
            alarmService.editAlarm(editAlarm)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { onSuccess() },
                    { this.state.postValue(state.copy(isSaving = false)); onError() },
                    { this.state.postValue(state.copy(isSaving = false)) }
                )
        )
    }

    /**
     * Creates a new enabled alarm for one device, with snooze and every mode switched off and the
     * name, date and time taken from the form.
     */
    fun saveAlarm(deviceId: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        val state = state.value ?: return
        val addAlarm = EditAlarm().apply {
            name = state.alarmName
            message = ""
            type = 6
            time = state.alarmTime
            date = state.alarmDate
            devices = listOf(deviceId)
            snooze = false
            enabled = true
            schoolMode = false
            focusMode = false
            silentMode = false
        }
        this.state.postValue(state.copy(isSaving = true))

        compositeDisposable.add(
            alarmService.addAlarm(addAlarm)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { onSuccess() },
                    { this.state.postValue(state.copy(isSaving = false)); onError() },
                    { this.state.postValue(state.copy(isSaving = false)) }
                )
        )
    }

    /**
     * Works without reading or updating state, so isSaving stays unchanged.
     */
    fun deleteAlarm(alarmId: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        compositeDisposable.add(
            alarmService.deleteAlarm(alarmId)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { onSuccess() },
                    { onError() }
                )
        )
    }

    override fun onCleared() {
        // Disposing cancels pending requests, so their callbacks do not run after the ViewModel is
        // cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
