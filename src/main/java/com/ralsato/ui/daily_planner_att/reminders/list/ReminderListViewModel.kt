/*
 * Loads alarms and medications for one device in parallel on the io scheduler and combines them
 * with zip, so both lists are posted to LiveData together. Alarms are narrowed to those linked to
 * the device, of type 6 and with a date, then ordered by time. Subscriptions are held in
 * compositeDisposable until the ViewModel is cleared.
 */
package com.ralsato.ui.daily_planner_att.reminders.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralsato.RalsaToApplication
import com.ralsato.framework.model.Alarm
import com.ralsato.framework.model.Medication
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ReminderListViewModel : ViewModel() {
    val compositeDisposable = CompositeDisposable()

    private val alarmService = RalsaToApplication.getServiceComponent().alarmService
    private val medicationService = RalsaToApplication.getServiceComponent().medicationService

    val isLoading = MutableLiveData<Boolean>()
    val alertList = MutableLiveData<List<Alarm>>()
    val medicationList = MutableLiveData<List<Medication>>()

    fun getReminders(deviceId: Int) {
        isLoading.postValue(true)

        val alarms = alarmService.alarmsAll
            .subscribeOn(Schedulers.io())

        val medications = medicationService.getMedications(deviceId)
            .subscribeOn(Schedulers.io())

        // Zip waits for both sources and pairs their emissions in order. With no observeOn, the
        // callbacks run off the main thread, so values are sent with postValue.
        val disposable = Observable.zip(alarms, medications) { a, m -> a to m }.subscribe({ alarmsAndMedications ->
            val alarmsResponse = alarmsAndMedications.first
            val medicationList = alarmsAndMedications.second
            // For example, with deviceId 5, a type 6 alarm linked to devices 3 and 5 with a
            // non-empty date is kept, but the same alarm linked only to device 3 is dropped.
            val alarms = alarmsResponse.alarmList.alarms
                .filter { it.devices.any { d -> d.id == deviceId } }
                .filter { it.type == 6 }
                .filter { !it.date.isNullOrEmpty() }
                .sortedBy { it.time }

            alertList.postValue(alarms)
            this.medicationList.postValue(medicationList)
        }, {
            // on error no lists are posted, but loading is cleared
            isLoading.postValue(false)
        }, {
            // Loading is cleared on completion or on error.
            isLoading.postValue(false)
        })
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        // Disposing here stops a pending load from posting to LiveData after the ViewModel is
        // gone.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
