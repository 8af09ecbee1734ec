/*
 * Loads one device's alarms for the chosen mode into the alarms LiveData, and sends enable/disable
 * changes through the alarm service, updating that LiveData when a change succeeds. Both requests
 * subscribe on the io scheduler and publish with postValue, so their results arrive from a
 * background thread. Every subscription is added to one CompositeDisposable, which is disposed
 * when the ViewModel is cleared.
 */
package com.ralsato.ui.daily_planner_att.alarms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.Alarm
import com.ralsato.framework.model.EditAlarm
import com.ralsato.framework.service.AlarmService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PlannerAlarmViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private val alarmService: AlarmService = RalsaToApplication.getServiceComponent().alarmService

    private val selectedMode = MutableLiveData<AlarmMode>()

    val alarms = MutableLiveData<List<Alarm>>()


    fun getAlarms(deviceId: Int, mode: AlarmMode) {
        selectedMode.postValue(mode)
        val alarmMessages = alarmService.alarmsAll
            .subscribeOn(Schedulers.io())
            .subscribe { alarmsAll ->
                val allAlarms = alarmsAll.alarmList.alarms
                // Keeps only alarms of type 4 or 5 that list this device, earliest time first.
                // SILENT mode then keeps the school-mode alarms, and any other mode keeps the
                // rest.
                val sortedAlarms = allAlarms
                    .filter { it.type == 4 || it.type == 5 }
                    .filter { alarm -> alarm.devices.any { it.id == deviceId }  }
                    .sortedBy { it.time }

                if(mode == AlarmMode.SILENT) {
                    alarms.postValue(sortedAlarms.filter { it.isSchoolMode })
                } else {
                    alarms.postValue(sortedAlarms.filter { !it.isSchoolMode })
                }

            }
        compositeDisposable.add(alarmMessages)
    }


    fun updateAlarmState(alarm: Alarm, isEnabled: Boolean, onError: () -> Unit) {
        // alarm.id must be non-null, because the !! throws before any request is made.
        val editAlarm = EditAlarm(
            alarm.id!!,
            alarm.type,
            alarm.name,
            alarm.message,
            isEnabled,
            alarm.time,
            alarm.endTime,
            alarm.weekDays,
            alarm.devices.map { it.id },
            alarm.isSchoolMode,
            alarm.isSnooze
        )

        val message = alarmService.editAlarm(editAlarm)
            .subscribeOn(Schedulers.io())
            .subscribe({
                // On success, the alarm with the edited id is changed in place and the same list
                // is posted again. If alarms was never loaded, null is posted.
                val newAlarms = alarms
                    .value
                    ?.map {
                        if(it.id == editAlarm.id) {
                            it.isEnabled = isEnabled
                        }
                        return@map it
                    }
                alarms.postValue(newAlarms)
            }, {
                onError()
            })
        compositeDisposable.add(message)
    }


    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

}
